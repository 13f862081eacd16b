/*
 * Chooses what fraction of a trimmable cache to drop for each memory-trim event. Near the heap
 * limit it uses the library's suggested ratio, the background and low-memory events drop
 * everything, and any other type is logged and drops nothing.
 */
package sg.cymeza.voicechat;

import com.facebook.common.memory.MemoryTrimType;

public final class BitmapMemoryTrimStrategy implements TrimmableMemoryCache.TrimRatioProvider {
    @Override
    public final double getTrimRatio(MemoryTrimType memoryTrimType) {
        switch (memoryTrimType) {
            case OnCloseToDalvikHeapLimit:
                return MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio();
            case OnAppBackgrounded:
            case OnSystemMemoryCriticallyLowWhileAppInForeground:
            case OnSystemLowMemoryWhileAppInForeground:
            case OnSystemLowMemoryWhileAppInBackground:
                return 1.0d;
            default:
                AppLogger2.logErrorTagged("BitmapMemoryCacheTrimStrategy", "unknown trim type: %s", memoryTrimType);
                return 0.0d;
        }
    }
}
