package sg.cymeza.voicechat;

import android.util.Property;

public abstract class FloatProperty<T> extends Property {
    public FloatProperty(String str) {
        super(Float.class, str);
    }

    @Override
    public final void set(Object obj, Object obj2) {
        setFloatValue((T) obj, ((Float) obj2).floatValue());
    }

    public abstract void setFloatValue(T obj, float f);
}
