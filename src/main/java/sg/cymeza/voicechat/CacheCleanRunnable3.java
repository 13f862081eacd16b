/*
 * When run, asks the StorageReporter singleton to query app storage stats. The results go through
 * a StorageReporter2 that wraps a CacheCleanCallback2 bound to the given
 * CacheCleanOldToolsActivity.
 */
package sg.cymeza.voicechat;

import sg.dalvadex.live.debugtool.view.CacheCleanOldToolsActivity;

public final class CacheCleanRunnable3 implements Runnable {
    public final CacheCleanOldToolsActivity activity;

    public CacheCleanRunnable3(CacheCleanOldToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = CacheCleanOldToolsActivity.DEFAULT_FLAG;
        CacheCleanOldToolsActivity cacheCleanOldToolsActivity = this.activity;
        // Calling getClass here only forces a NullPointerException if the activity is null; the
        // same holds for the reporter below.
        cacheCleanOldToolsActivity.getClass();
        StorageReporter storageReporter = StorageReporter.InstanceHolder.instance;
        CacheCleanCallback2 cacheCleanCallback2 = new CacheCleanCallback2(cacheCleanOldToolsActivity);
        storageReporter.getClass();
        StorageReporter.queryAppStorageStats(new StorageReporter2(storageReporter, cacheCleanCallback2));
    }
}
