/*
 * Orders kotlin Pairs whose second value is a Number, comparing those values as ints.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

import kotlin.Pair;

// Compares pairs by second value descending
public final class PairSecondComparator2<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        Pair second = (Pair) t2;
        Pair first = (Pair) t;
        // The arguments are swapped to reverse the order: seconds 3 and 7 give a positive result.
        return Integer.compare(
            ((Number) second.getSecond()).intValue(),
            ((Number) first.getSecond()).intValue()
        );
    }
}
