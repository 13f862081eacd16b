/*
 * Kotlin IntIterator from first to end by step, with end included.
 */
package sg.cymeza.voicechat;

import java.util.NoSuchElementException;

public final class RangeIterator extends kotlin.collections.IntIterator {
    public final int step;
    public final int end;
    public boolean hasMore;
    public int next;

    public RangeIterator(int i, int i2, int i3) {
        this.step = i3;
        this.end = i2;
        boolean z = true;
        // The range is empty when a positive step starts past end, or a non-positive step starts
        // below it.
        if (i3 <= 0 ? i < i2 : i > i2) {
            z = false;
        }
        this.hasMore = z;
        this.next = !z ? i2 : i;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public final int nextInt() {
        int i = this.next;
        // For (1, 7, 3) this yields 1 and 4, then 7 clears hasMore. End must be reached exactly by
        // stepping.
        if (i != this.end) {
            this.next = this.step + i;
            return i;
        }
        if (!this.hasMore) {
            throw new NoSuchElementException();
        }
        this.hasMore = false;
        return i;
    }
}
