/*
 * Two-argument comparison that maps both values through the selector and returns the first key's
 * compareTo of the second, boxed as Object.
 */
package sg.cymeza.voicechat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComparableSelectorComparator implements Function2 {
    public final Function1 selector;

    public ComparableSelectorComparator(SwitchFunction switchFunction) {
        this.selector = switchFunction;
    }

    @Override
    public Object invoke(Object a, Object b) {
        Function1 selector = this.selector;
        // Each key must be Comparable or this throws ClassCastException; a null first key throws
        // NullPointerException.
        return ((Comparable) selector.invoke(a)).compareTo(selector.invoke(b));
    }
}
