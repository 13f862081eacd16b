/*
 * Orders Pairs by their second value read as Double, in ascending order.
 */
package sg.cymeza.voicechat;

import android.util.Pair;

import java.util.Comparator;

public final class PairSecondComparator implements Comparator {

    @Override
    public final int compare(Object obj1, Object obj2) {
        Pair pair1 = (Pair) obj1;
        Pair pair2 = (Pair) obj2;
        double value1 = ((Double) pair1.second).doubleValue();
        double value2 = ((Double) pair2.second).doubleValue();
        // For example, 2.5 against 3.0 gives -1; NaN compares as 0 with everything, and a null
        // second throws NullPointerException on unboxing.
        return value1 < value2 ? -1 : (value1 > value2 ? 1 : 0);
    }
}
