/*
 * Declares a property type that is also a function from receiver T to value V, with a getter type
 * shaped the same way.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;

public interface PropertyAccessor3<T, V> extends PropertyDescriptor<V>, Function1<T, V> {
    public interface Getter<T, V> extends PropertyDescriptor.Getter<V>, Function1<T, V> {
    }

    Object getDelegate(T t);

    PropertyAccessor3.Getter<T, V> getGetter();
}
