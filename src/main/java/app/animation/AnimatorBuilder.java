/*
 * Builds one ObjectAnimator for a spinkit Sprite from keyframe tables, one table per property.
 * Callers chain setDuration and an interpolator setter, then register fraction/value arrays
 * through addValues or addFloatValues. build turns every stored table into keyframes rotated by
 * startOffset and wraps them in PropertyValuesHolders that share the same timing. Defaults are an
 * endless repeat, 2000 ms and no offset.
 */
package app.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.util.Property;
import android.view.animation.Interpolator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import com.github.ybq.android.spinkit.animation.interpolator.KeyFrameInterpolator;
import com.github.ybq.android.spinkit.sprite.Sprite;

public class AnimatorBuilder {
    public Interpolator interpolator;
    public int repeatCount;
    /**
     * Keyed by property name, so adding values for the same property again replaces the earlier
     * table.
     */
    public Map<String, KeyframeValues> holders;
    /**
     * Index into each fractions array where the animation begins; it must be below the array
     * length, or reading startValue in build throws.
     */
    public int startOffset;
    public Sprite target;
    public long duration;

    public AnimatorBuilder(Sprite objectAnimator) {
        // -1 is ValueAnimator.INFINITE, so the animator repeats until stopped.
        this.repeatCount = -1;
        this.duration = 2000;
        this.startOffset = 0;
        this.holders = new HashMap<>();
        this.target = objectAnimator;
    }

    public ObjectAnimator build() {
        // One holder per property; their order follows HashMap iteration, not insertion order.
        PropertyValuesHolder[] propertyValuesHolders = new PropertyValuesHolder[holders.size()];
        int index = 0;
        for (Map.Entry<String, KeyframeValues> entry : holders.entrySet()) {
            KeyframeValues value = entry.getValue();
            float[] fractions = value.fractions;
            Keyframe[] keyframes = new Keyframe[fractions.length];
            float startValue = fractions[startOffset];
            for (int i = startOffset; i < startOffset + value.values.length; i++) {
                int index2 = i - startOffset;
                // Fractions are shifted so the entry at startOffset lands at 0. With fractions {0,
                // 0.5, 1} and startOffset 1, startValue is 0.5: i=1 gives 0, i=2 gives 0.5, and
                // i=3 reads index 0, giving -0.5, which the next step turns into 0.5.
                float fraction = fractions[i % value.values.length] - startValue;
                // wrap around so fractions stay positive after the offset
                if (fraction < 0) {
                    fraction += fractions[fractions.length - 1];
                }
                // Float tables go through Keyframe.ofFloat, which unboxes each value, so a null
                // entry throws; other tables use Keyframe.ofObject.
                if (value instanceof FloatKeyframeValues) {
                    keyframes[index2] = Keyframe.ofFloat(fraction, (Float) value.values[i % value.values.length]);
                } else {
                    keyframes[index2] = Keyframe.ofObject(fraction, value.values[i % value.values.length]);
                }
            }
            int index3 = index + 1;
            propertyValuesHolders[index] = PropertyValuesHolder.ofKeyframe(value.property, keyframes);
            index = index3;
        }
        ObjectAnimator convertToObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, propertyValuesHolders);
        convertToObjectAnimator.setDuration(duration);
        convertToObjectAnimator.setRepeatCount(repeatCount);
        convertToObjectAnimator.setInterpolator(interpolator);
        return convertToObjectAnimator;
    }

    public AnimatorBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimatorBuilder setInterpolatorPoints(float... points) {
        setInterpolator(KeyFrameInterpolator.easeInOut(points));
        return this;
    }

    public final void checkLengths(int fractionsLength, int valuesLength) {
        if (fractionsLength != valuesLength) {
            throw new IllegalStateException(String.format(Locale.getDefault(), "The fractions.length must equal values.length, fraction.length[%d], values.length[%d]", fractionsLength, valuesLength));
        }
    }

    public AnimatorBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public final void addValues(float[] fArr, Property property, Float[] fArr2) {
        // Lengths are checked before storing, so build can size keyframes by fractions.length and
        // read values at the same positions.
        checkLengths(fArr.length, fArr2.length);
        holders.put(property.getName(), new FloatKeyframeValues(fArr, property, fArr2));
    }

    /**
     * Always targets Sprite.SCALE, whatever the values are meant for.
     */
    public AnimatorBuilder addFloatValues(float[] fArr, Float... fArr2) {
        addValues(fArr, Sprite.SCALE, fArr2);
        return this;
    }

    public class KeyframeValues<T> {
        public float[] fractions;
        public Property property;
        public T[] values;

        public KeyframeValues(float[] fArr, Property property, T[] tArr) {
            this.fractions = fArr;
            this.property = property;
            this.values = tArr;
        }
    }

    public class FloatKeyframeValues extends KeyframeValues<Float> {
        public FloatKeyframeValues(float[] fArr, Property property, Float[] fArr2) {
            super(fArr, property, fArr2);
        }
    }
}
