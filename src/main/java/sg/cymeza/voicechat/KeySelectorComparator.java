/*
 * Orders items by a key taken from each item through the selector, largest key first.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

import kotlin.jvm.functions.Function1;

public final class KeySelectorComparator<T> implements Comparator {
    public final Function1 selector;

    /**
     * The SwitchFunction is stored as a Function1, and its results must be Comparable.
     */
    public KeySelectorComparator(SwitchFunction selector) {
        this.selector = selector;
    }

    @Override
    public final int compare(Object first, Object second) {
        Function1 selector = this.selector;
        // Arguments are swapped so that items sort in descending key order
        return StringCompare.compareValues((Comparable) selector.invoke(second), (Comparable) selector.invoke(first));
    }
}
