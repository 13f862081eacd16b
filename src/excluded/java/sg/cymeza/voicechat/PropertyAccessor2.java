/*
 * Adds a setter to a read-only property; the setter is both a PropertySetter and a
 * SuspendFunction3 returning Unit.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;

public interface PropertyAccessor2<D, E, V>
extends ReadOnlyProperty2<D, E, V>,
PropertyDescriptor {
    PropertyAccessor2.Setter<D, E, V> getSetter();

    public static interface Setter<D, E, V>
    extends PropertySetter<V>,
    SuspendFunction3<D, E, V, Unit> {
    }
}
