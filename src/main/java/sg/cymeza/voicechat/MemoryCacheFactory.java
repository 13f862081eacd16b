/*
 * Builds a SparseRange whose upper bound is a share of the JVM's maximum heap, capped at
 * Integer.MAX_VALUE before the int cast.
 */
package sg.cymeza.voicechat;

import android.util.SparseIntArray;

public final class MemoryCacheFactory {
    public static final SparseIntArray emptySparseArray = new SparseIntArray(0);

    public static SparseRange createBitmapCache() {
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        int maxSize;
        // Heaps above 16 MiB get three quarters and smaller heaps get half: 268435456 gives
        // 201326592, and 16777216 gives 8388608.
        if (maxMemory > 16777216) {
            maxSize = (maxMemory / 4) * 3;
        } else {
            maxSize = maxMemory / 2;
        }
        return new SparseRange(0, maxSize, emptySparseArray);
    }
}
