/*
 * Compares objects by a key taken from them through a Kotlin Function1. The second object's key is
 * passed first, which reverses the order that compareValues gives. Both keys are cast to
 * Comparable, so a non-Comparable key throws ClassCastException.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public final class KeyComparator<T> implements Comparator {
    public final Function1 keyExtractor;

    public KeyComparator(SwitchFunction keyExtractor) {
        this.keyExtractor = keyExtractor;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Function1 fetchFromJson = this.keyExtractor;
        int compare = StringCompare.compareValues(
                (Comparable) fetchFromJson.invoke(obj2),
                (Comparable) fetchFromJson.invoke(obj));
        return compare;
    }
}
