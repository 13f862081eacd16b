/*
 * Sums every item of a ValueSource2 once and caches the total. -1 means not yet computed, so a
 * source that sums to -1 is summed again on each call. For example, items 3, 5 and 2 give 10.
 */
package sg.cymeza.voicechat;

public final class TotalSizeCalculator {
    public long cachedTotal = -1;
    public final ValueSource2 source;

    public TotalSizeCalculator(ValueSource2 source) {
        this.source = source;
    }

    public final long getTotalSize() {
        long l = this.cachedTotal;
        if (l != -1) {
            return l;
        }
        this.cachedTotal = 0L;
        ValueSource2 valueSource = this.source;
        int size = valueSource.getSize();
        for (int i = 0; i < size; i++) {
            this.cachedTotal += valueSource.getItemAt(i);
        }
        return this.cachedTotal;
    }
}
