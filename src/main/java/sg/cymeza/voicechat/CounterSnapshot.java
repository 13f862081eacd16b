/*
 * Immutable value object of six cache counters, checked at construction and compared field by
 * field.
 */
package sg.cymeza.voicechat;

import com.google.common.base.Preconditions;
import java.util.Arrays;

public final class CounterSnapshot {
    public final long evictionCount;
    public final long hitCount;
    public final long loadExceptionCount;
    public final long loadSuccessCount;
    public final long missCount;
    public final long totalLoadTime;

    /**
     * Every argument must be zero or more. A negative one makes Guava's checkArgument throw
     * IllegalArgumentException before any field is set.
     */
    public CounterSnapshot(long hitCount, long missCount, long loadSuccessCount, long loadExceptionCount, long evictionCount, long totalLoadTime) {
        Preconditions.checkArgument(hitCount >= 0);
        Preconditions.checkArgument(missCount >= 0);
        Preconditions.checkArgument(loadSuccessCount >= 0);
        Preconditions.checkArgument(loadExceptionCount >= 0);
        Preconditions.checkArgument(evictionCount >= 0);
        Preconditions.checkArgument(totalLoadTime >= 0);
        this.hitCount = hitCount;
        this.missCount = missCount;
        this.loadSuccessCount = loadSuccessCount;
        this.loadExceptionCount = loadExceptionCount;
        this.evictionCount = evictionCount;
        this.totalLoadTime = totalLoadTime;
    }

    @Override
    public final boolean equals(Object obj) {
        // Also returns false for null, because null is never an instance of CounterSnapshot.
        if (!(obj instanceof CounterSnapshot)) {
            return false;
        }
        CounterSnapshot counterSnapshot = (CounterSnapshot) obj;
        return this.hitCount == counterSnapshot.hitCount && this.missCount == counterSnapshot.missCount && this.loadSuccessCount == counterSnapshot.loadSuccessCount && this.loadExceptionCount == counterSnapshot.loadExceptionCount && this.evictionCount == counterSnapshot.evictionCount && this.totalLoadTime == counterSnapshot.totalLoadTime;
    }

    @Override
    public final int hashCode() {
        // Boxes the same six counters that equals compares, so equal snapshots always get equal
        // hashes. The order is fixed, so swapping two values usually changes the hash.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.hitCount), Long.valueOf(this.missCount), Long.valueOf(this.loadSuccessCount), Long.valueOf(this.loadExceptionCount), Long.valueOf(this.evictionCount), Long.valueOf(this.totalLoadTime)});
    }
}
