/*
 * Lets animators set an int property through a primitive setter.
 */
package app.animation;

import android.util.Property;

public abstract class IntProperty<T> extends Property<T, Integer> {
    public IntProperty(String name) {
        super(Integer.class, name);
    }

    public abstract void setValue(T t, int i);

    @Override
    public final void set(T t, Integer num) {
        // Unboxes before forwarding, so a null value throws.
        setValue(t, num.intValue());
    }
}
