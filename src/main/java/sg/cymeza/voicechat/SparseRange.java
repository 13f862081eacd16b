/*
 * Holds a minimum and a maximum, a default and a SparseIntArray lookup. The three-argument
 * constructor uses -1 as the default. Both constructors require 0 <= min <= max through
 * checkState, e.g. (0, 0) passes but (3, 2) does not.
 */
package sg.cymeza.voicechat;

import android.util.SparseIntArray;

public final class SparseRange {
    public final int defaultValue;
    public final int maxValue;
    public final int minValue;
    public final SparseIntArray lookup;

    public SparseRange(int minValue, int maxValue, SparseIntArray sparseIntArray) {
        this(minValue, maxValue, sparseIntArray, -1);
    }

    public SparseRange(int minValue, int maxValue, SparseIntArray sparseIntArray, int defaultValue) {
        PushTokenUtils.checkState(minValue >= 0 && maxValue >= minValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.lookup = sparseIntArray;
    }
}
