/*
 * A Property for float values. The boxed set unboxes the value and forwards it to setFloatValue,
 * so passing a null Float throws.
 */
package sg.cymeza.voicechat;

import android.util.Property;

public abstract class FloatProperty<T> extends Property<T, Float> {
    public FloatProperty(String str) {
        super(Float.class, str);
    }

    @Override
    public final void set(T obj, Float obj2) {
        setFloatValue(obj, obj2.floatValue());
    }

    public abstract void setFloatValue(T obj, float f);
}
