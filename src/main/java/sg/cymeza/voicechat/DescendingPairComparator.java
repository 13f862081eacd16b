package sg.cymeza.voicechat;

import java.util.Comparator;

import kotlin.Pair;

public final class DescendingPairComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        // The arguments are swapped, so elements sort by the inner pair's second int, largest
        // first.
        return IntComparator.compare(((Number) ((Pair) ((Pair) t2).getSecond()).getSecond()).intValue(), ((Number) ((Pair) ((Pair) t).getSecond()).getSecond()).intValue());
    }
}
