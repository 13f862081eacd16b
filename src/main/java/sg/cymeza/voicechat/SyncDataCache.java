package sg.cymeza.voicechat;

import java.util.HashMap;

import sg.cymeza.voicechat.framework.service.fetchcache.api.AbsSyncData;

/** In-memory sync data by uid, kept apart per cache type; find() also marks a hit in the lookup result. */
public final class SyncDataCache<T extends AbsSyncData> {
    private final HashMap<Integer, HashMap<Integer, AbsSyncData>> byType = new HashMap<>();

    public synchronized AbsSyncData get(int cacheType, Integer key) {
        HashMap<Integer, AbsSyncData> entries = byType.get(cacheType);
        return entries == null ? null : entries.get(key);
    }

    public AbsSyncData find(int cacheType, Integer key, CacheStats.LookupResult lookupResult) {
        AbsSyncData data = get(cacheType, key);
        if (data != null && lookupResult != null) {
            lookupResult.cacheHit = true;
        }
        return data;
    }

    public synchronized void put(int cacheType, Integer key, AbsSyncData data) {
        HashMap<Integer, AbsSyncData> entries = byType.get(cacheType);
        if (entries == null) {
            entries = new HashMap<>();
            byType.put(cacheType, entries);
        }
        entries.put(key, data);
    }
}
