package sg.cymeza.voicechat;

import android.util.Log;

import sg.cymeza.voicechat.framework.service.fetchcache.api.AbsSyncData;

/** Holds one kind of sync data: its cache by uid, the listeners for updates and optional lookup statistics. */
public abstract class SyncDataRepository<T extends AbsSyncData> {
    public final SyncDataCache<T> cache = new SyncDataCache<>();
    public final DataUpdateNotifier<T> updateNotifier = new DataUpdateNotifier<>();
    public final BoundedTypeHolder dataCreator;
    public final String id;
    public boolean cacheEnabled;
    private final CacheStats stats = new CacheStats();

    protected SyncDataRepository(BoundedTypeHolder dataCreator, String id, SyncParams params) {
        this.dataCreator = dataCreator;
        this.id = id;
    }

    public final void recordStats(RequestOptions2 options, CacheStats.LookupResult lookupResult) {
        if (lookupResult == null) {
            return;
        }
        int count;
        synchronized (stats) {
            count = ++stats.lookupCount;
        }
        Log.d(id, "lookup #" + count + " " + options + ": " + lookupResult);
    }
}
