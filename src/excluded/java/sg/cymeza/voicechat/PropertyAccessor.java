/*
 * A property accessor whose setter is also a Kotlin two-argument function taking the target and
 * the new value.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface PropertyAccessor<T, V> extends PropertyAccessor3<T, V>, PropertyDescriptor<V> {

    PropertyAccessor.PropertySetter<T, V> getSetter();

    public interface PropertySetter<T, V> extends ValueSetter<V>, Function2<T, V, Unit> {
    }
}
