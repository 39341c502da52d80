/*
 * Lets animators set a float property through a primitive setter.
 */
package app.animation;

import android.util.Property;

public abstract class FloatProperty<T> extends Property<T, Float> {
    public FloatProperty(String name) {
        super(Float.class, name);
    }

    public abstract void setValue(T t, float f);

    @Override
    public final void set(T t, Float f) {
        // Unboxes before forwarding, so a null value throws.
        setValue(t, f.floatValue());
    }
}
