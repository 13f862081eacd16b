/*
 * Orders Pairs by their ErrorStat count, highest first, by negating both counts before comparing
 * them.
 */
package sg.cymeza.voicechat;

import java.util.Comparator;

import kotlin.Pair;

public final class ScoreComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return IntComparator.compareValues(-((ErrorStat) ((Pair) t).component2()).count, -((ErrorStat) ((Pair) t2).component2()).count);
    }
}
