/*
 * Removes expired entries from the shared memory cache, then logs how many went and may notify a
 * listener. Under the cache's monitor it collects expired items from both the cached and exclusive
 * entry sets and marks the exclusive ones evicted. Removal notices, release, parameter refresh and
 * trimming run after the lock is dropped. The call returns Kotlin's Unit.
 */
package sg.cymeza.voicechat;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class CacheClearTask2 implements Callable {
    @Override
    public final Object call() {
        boolean sCheckPending = com.opensource.svgaplayer.control.x.z_4;
        // Elapsed time since boot does not jump when the wall clock changes; it and the setting
        // value build the object that both findExpired calls are checked against.
        long elapsedRealtimeMs = SystemClock.elapsedRealtime();
        long longValue = ((SettingValue<Long>) com.opensource.svgaplayer.control.x.x_3.getValue()).get().longValue();
        com.opensource.svgaplayer.control.c.y companion = com.opensource.svgaplayer.control.c.z_4;
        MemoryCache memoryCache = com.opensource.svgaplayer.control.c.y.z();
        com.opensource.svgaplayer.control.w cacheKeyPolicy = new com.opensource.svgaplayer.control.w(elapsedRealtimeMs, longValue);
        ArrayList expiredCachedEntries;
        ArrayList expiredExclusiveEntries;
        // Holding memoryCache's monitor makes the two lookups and the eviction mark one step for
        // any other code that synchronizes on the same object.
        synchronized (memoryCache) {
            expiredCachedEntries = memoryCache.cachedEntries.findExpired(cacheKeyPolicy);
            expiredExclusiveEntries = memoryCache.exclusiveEntries.findExpired(cacheKeyPolicy);
            memoryCache.markAllEvicted(expiredExclusiveEntries);
        }
        memoryCache.notifyEntriesRemoved(expiredExclusiveEntries);
        MemoryCache.releaseEntries(expiredCachedEntries);
        memoryCache.refreshParams();
        memoryCache.trimToLimits();
        // Only expired exclusive entries are counted; with 3 expired cached entries and 0
        // exclusive ones, clearcnt logs 0 and no callback fires.
        int size = expiredExclusiveEntries.size();
        SvgaSdkHelper.logInfo("MemoryChecker", StringFormat.format("clearExpiredCache: clearcnt = ", size));
        if (size > 0) {
            CacheClearCallback cacheClearCallback = (CacheClearCallback) com.opensource.svgaplayer.control.c.i.getValue();
            if (cacheClearCallback != null) {
                cacheClearCallback.onCleared();
            }
        }
        return Unit.INSTANCE;
    }
}
