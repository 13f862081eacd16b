/*
 * Orders Pairs by the numeric second value of their inner second Pair; swapped arguments reverse
 * IntComparator's ordering.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

import kotlin.Pair;

public final class DescendingPairComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return IntComparator.compare(((Number) ((Pair) ((Pair) second).getSecond()).getSecond()).intValue(), ((Number) ((Pair) ((Pair) first).getSecond()).getSecond()).intValue());
    }
}
