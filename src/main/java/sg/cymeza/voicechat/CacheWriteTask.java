/*
 * Saves the cache holder's last check time to preferences, then trims its query cache with size -1
 * and clears its per-query time map.
 */
package sg.cymeza.voicechat;

import android.content.SharedPreferences;

public final class CacheWriteTask implements Runnable {
    public final HttpDnsCache cacheHolder;

    public CacheWriteTask(HttpDnsCache cacheHolder) {
        this.cacheHolder = cacheHolder;
    }

    @Override
    public final void run() {
        SharedPreferences prefs = AppPrefs.get();
        // lastCheckTime is a Long that putLong unboxes, so it must be non-null here; apply writes
        // in the background.
        Long checkTime = cacheHolder.lastCheckTime;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("cache_fetched_time", checkTime);
        editor.apply();

        cacheHolder.queryCache.trimToSize(-1);
        cacheHolder.lastQueryTimes.clear();
    }
}
