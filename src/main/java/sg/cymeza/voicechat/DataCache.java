/*
 * Keeps AbsCacheData values in two Guava caches keyed by Integer, with an optional CacheDatabase
 * behind them. read picks caches by type: 210 tries primary, secondary, then the database; 202
 * uses secondary only; any other type uses primary. Database hits are copied back into the cache
 * they were loaded for. Secondary entries evicted for size are written to the database on an IO
 * task. flush writes recently updated primary entries in one batch, at most once per 60 s.
 */
package sg.cymeza.voicechat;

import android.util.Log;

import com.github.hf.leveldb.util.SimpleWriteBatch;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.Cache;
import com.google.common.cache.RemovalCause;
import com.google.common.cache.RemovalNotification;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import sg.cymeza.voicechat.core.task.AppExecutors;
import sg.cymeza.voicechat.core.task.TaskType;
import sg.cymeza.voicechat.framework.service.datacache.api.AbsCacheData;
import sg.cymeza.voicechat.framework.service.fetchcache.api.AbsSyncData;

public final class DataCache<T extends AbsCacheData> implements CacheRemovalListener<Integer, T>, CacheEntry2<T> {
    /**
     * Bounded by maxRetries and expired after fetchIntervalMillis. It has no removal listener, so
     * only flush persists its contents.
     */
    public final Cache<Integer, T> primaryCache;
    /**
     * Bounded at 500 entries and expired after timeoutMillis. Size evictions are persisted by
     * onRemoval.
     */
    public final Cache<Integer, T> secondaryCache;

    public final long writeIntervalMs;
    /**
     * Starts at 0, so the first flush always passes the interval check. It is read and written
     * under this object's monitor.
     */
    public long lastWriteTime;

    /**
     * May be null. Every database step then returns early or is skipped.
     */
    public final CacheDatabase<T> database;

    public final boolean useSoftRefs;

    public DataCache(CacheDatabase<T> cacheDatabase, ConfigSettings configSettings, boolean softRefs) {
        this.useSoftRefs = softRefs;
        // A null config is replaced by a new ConfigSettings.
        if (configSettings == null) {
            configSettings = new ConfigSettings();
        }
        this.writeIntervalMs = 60000;
        TimeUnit intervalUnit = TimeUnit.MILLISECONDS;
        CacheBuilder<Object, Object> primaryBuilder = CacheBuilder.newBuilder()
                .maximumSize(configSettings.maxRetries)
                .expireAfterWrite(configSettings.fetchIntervalMillis, intervalUnit);
        // With softRefs, values are held by soft references.
        if (softRefs) {
            primaryBuilder.softValues();
        }
        this.primaryCache = primaryBuilder.build();
        // Only the secondary cache reports its removals to this instance.
        CacheBuilder<Integer, T> secondaryBuilder = CacheBuilder.newBuilder()
                .maximumSize(500)
                .expireAfterWrite(configSettings.timeoutMillis, intervalUnit)
                .removalListener(this::onRemoval);
        if (softRefs) {
            secondaryBuilder.softValues();
        }
        this.secondaryCache = secondaryBuilder.build();
        this.database = cacheDatabase;
    }

    @Override
    public void onRemoval(RemovalNotification<Integer, T> notification) {
        // Explicit removals and replacements are ignored. Of the evictions, only SIZE is
        // persisted, so expired or collected entries are lost.
        if (this.database == null || !notification.wasEvicted()) {
            return;
        }
        RemovalCause cause = notification.getCause();
        if (RemovalCause.SIZE.equals(cause) && notification.getKey() != null) {
            AppExecutors.e().u(TaskType.IO,
                    new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            // The write runs on the IO task, off the thread whose cache operation
                            // caused the eviction.
                            database.write(notification.getValue());
                        }
                    });
        }
    }

    /**
     * A non-null mark is cast to CacheStats.LookupResult, so any mark passed in must be that type.
     */
    public final T getFromCache(Cache<Integer, T> cache, Integer key, Marker4 mark) {
        T t = cache.getIfPresent(key);
        if (t != null && mark != null) {
            ((CacheStats.LookupResult) mark).cacheHit = true;
            clearCaches(mark);
        }
        return t;
    }

    /**
     * The loaded value is put into the given cache, so the next read of the key hits memory.
     */
    public final T loadFromDatabase(Cache<Integer, T> cache, Integer key, Marker4 mark) {
        if (this.database == null) {
            return null;
        }
        T loaded = (T) database.read(key);
        if (loaded != null) {
            if (mark != null) {
                ((CacheStats.LookupResult) mark).dbHit = true;
                clearCaches(mark);
            }
            cache.put(key, loaded);
        }
        return loaded;
    }

    /**
     * Only acts with soft references. cleanUp runs the caches' pending maintenance, and
     * requireNonNull throws for a null mark.
     */
    public final void clearCaches(Marker4 mark) {
        if (this.useSoftRefs) {
            this.primaryCache.cleanUp();
            this.secondaryCache.cleanUp();
            Objects.requireNonNull(mark);
        }
    }

    @Override
    public T read(int type, Integer key, Marker4 caches) {
        T result = null;
        if (key == null) {
            Log.w("DataCacheImpl", "read error, key = null");
            return null;
        }
        Cache<Integer, T> secondaryCache = this.secondaryCache;
        Cache<Integer, T> primaryCache = this.primaryCache;
        // Example: a key found in neither cache is read from the database into primary. Only if
        // that returns null is the database read again with secondary as the target.
        if (210 == type) {
            result = getFromCache(primaryCache, key, caches);
            if (result == null) {
                result = getFromCache(secondaryCache, key, caches);
                if (result == null) {
                    result = loadFromDatabase(primaryCache, key, caches);
                    if (result == null) {
                        result = loadFromDatabase(secondaryCache, key, caches);
                    }
                }
            }
        } else if (202 == type) {
            result = getFromCache(secondaryCache, key, caches);
            if (result == null) {
                result = loadFromDatabase(secondaryCache, key, caches);
            }
        } else {
            result = getFromCache(primaryCache, key, caches);
            if (result == null) {
                result = loadFromDatabase(primaryCache, key, caches);
            }
        }
        return result;
    }

    @Override
    public T readInMemory(int type, Integer key) {
        if (key == null) {
            Log.w("DataCacheImpl", "read in memory error, key = null");
            return null;
        }
        Cache<Integer, T> secondaryCache = this.secondaryCache;
        Cache<Integer, T> primaryCache = this.primaryCache;
        if (210 == type) {
            T primary = primaryCache.getIfPresent(key);
            if (primary == null) {
                primary = secondaryCache.getIfPresent(key);
            }
            return primary;
        }
        if (202 == type) {
            return secondaryCache.getIfPresent(key);
        }
        return primaryCache.getIfPresent(key);
    }

    @Override
    public void put(int type, Integer key, AbsSyncData data) {
        Cache<Integer, T> cache;
        if (key == null || data == null) {
            Log.w("DataCacheImpl", "put error, key = null or data = null");
            return;
        }
        if (202 == type) {
            cache = this.secondaryCache;
        } else {
            cache = this.primaryCache;
        }
        cache.put(key, (T) data);
    }

    @Override
    public void flush() {
        Cache<Integer, T> cache = this.primaryCache;
        synchronized (this) {
            if (this.database != null) {
                long now = System.currentTimeMillis();
                long interval = now - this.lastWriteTime;
                if (this.writeIntervalMs <= interval) {
                    Map<Integer, T> cacheMap = cache.asMap();
                    SimpleWriteBatch batch = this.database.createWriteBatch();
                    if (batch == null) {
                        Log.e("DataCacheImpl", "batch write error. database is null or closed.");
                    } else {
                        boolean startWrite = false;
                        for (Map.Entry<Integer, T> entry : cacheMap.entrySet()) {
                            T value = entry.getValue();
                            if (value != null && value.getLastUpdateTime() > this.lastWriteTime) {
                                byte[] key = value.getKey();
                                byte[] data = value.getData();
                                if (key != null && data != null) {
                                    batch.put(key, data);
                                    startWrite = true;
                                }
                            }
                        }
                        if (startWrite) {
                            this.database.writeBatch(batch);
                        }
                        // Advanced even when no entry qualified, so the 60 s gap restarts.
                        this.lastWriteTime = now;
                    }
                }
            }
        }
    }

    @Override
    public void clearDatabase() {
        CacheDatabase<T> cacheDatabase = this.database;
        if (cacheDatabase != null) {
            cacheDatabase.cleanUp();
        }
    }
}
