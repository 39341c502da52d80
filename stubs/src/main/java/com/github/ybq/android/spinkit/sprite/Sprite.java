// Stand-in for SpinKit's Sprite (com.github.ybq:Android-SpinKit, not served by Maven Central), the
// animated drawable that app/animation's AnimatorBuilder and AnimatorUtils drive: a Drawable that is
// an Animatable, with its scale as an animatable property (SCALE). Subclasses draw it and start and
// stop their own animators.
package com.github.ybq.android.spinkit.sprite;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;

public abstract class Sprite extends Drawable implements Animatable {

    public static final Property<Sprite, Float> SCALE = new Property<Sprite, Float>(Float.class, "scale") {
        @Override
        public Float get(Sprite sprite) {
            return sprite.getScale();
        }

        @Override
        public void set(Sprite sprite, Float value) {
            sprite.setScale(value);
        }
    };

    private float scale = 1f;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidateSelf();
    }
}
