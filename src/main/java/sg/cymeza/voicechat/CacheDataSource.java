/*
 * Contract for a source of one cached entry of an AbsCacheData type: it can return the current
 * entry or load one from a cache database using given settings.
 */
package sg.cymeza.voicechat;

import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;

public interface CacheDataSource<T extends AbsCacheData> extends StateHolder {
    CacheEntry2 get();

    CacheEntry2 loadCacheData(CacheDatabase database, ConfigSettings settings, boolean flag);
}
