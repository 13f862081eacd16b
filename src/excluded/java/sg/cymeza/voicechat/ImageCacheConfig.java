/*
 * Works out a static cache size from the JVM's maximum heap, first capped to the int range.
 */
package sg.cymeza.voicechat;

public final class ImageCacheConfig {
    public static final int cacheSize;
    public static final int imageSize = 384;
    public static volatile BitmapMemoryTracker sInstance;

    static {
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), 2147483647L);
        boolean isLargeHeap = false;
        if (maxMemory > 16777216) {
            isLargeHeap = true;
        }
        // Above 16 MiB take three quarters, otherwise half; a 256 MiB heap gives 192 MiB.
        cacheSize = isLargeHeap ? (maxMemory / 4) * 3 : maxMemory / 2;
    }
}
