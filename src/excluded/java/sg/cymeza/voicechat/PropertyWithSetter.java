/*
 * Value property that is also a mutable member, exposing a setter callable as a Kotlin
 * one-argument function.
 */
package sg.cymeza.voicechat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface PropertyWithSetter<V> extends ValueProperty<V>, MutableMember {
    PropertyWithSetter.Setter<V> getSetter();

    interface Setter<V> extends PropertyAccessor<V>, Function1<V, Unit> {
    }
}
