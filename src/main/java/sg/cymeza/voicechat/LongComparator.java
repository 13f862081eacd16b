/*
 * Orders boxed Long values in ascending order. A null argument throws NullPointerException on
 * unboxing.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

public final class LongComparator implements Comparator {

    public static final LongComparator INSTANCE = new LongComparator();

    @Override
    public final int compare(Object first, Object second) {
        long a = (Long) first;
        long b = (Long) second;
        // Compares directly rather than subtracting, so extremes such as Long.MIN_VALUE against 1
        // still order correctly.
        return a < b ? -1 : a == b ? 0 : 1;
    }
}
