package sg.cymeza.voicechat;

import sg.cymeza.voicechat.framework.service.fetchcache.api.AbsSyncData;

/** A data cache by id: reads through memory and database, memory-only reads, puts, flush and database cleanup. */
public interface CacheEntry2<T> {
    T read(int type, Integer key, Marker4 mark);

    T readInMemory(int type, Integer key);

    void put(int type, Integer key, AbsSyncData data);

    void flush();

    void clearDatabase();
}
