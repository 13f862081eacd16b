/*
 * Wraps a preference store with an in-memory read cache that is safe for concurrent use and keyed
 * by preference key. Each typed read returns the cached value when it has the expected type.
 * Otherwise it reads through the superclass and stores that result. Writes go to the superclass
 * first and then refresh only a cache entry that already exists, so a key that has never been read
 * stays uncached until its first read.
 */
package sg.cymeza.voicechat;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CachedPreferenceStore extends PrefStore {

    /**
     * Holds values of mixed types, and each key keeps the type that was last stored. Example: a
     * key cached as a Boolean and then read with readInt misses, is loaded through super.readInt,
     * and is replaced by an Integer.
     */
    public final ConcurrentHashMap<String, Object> cache;


    public CachedPreferenceStore(String name) {
        super(name);
        this.cache = new ConcurrentHashMap<>();
    }

    /**
     * Replaces only an entry that is already present and non-null. A missing key stays absent, so
     * its next read loads it from the superclass and caches it then.
     */
    public final void updateCache(Object value, String key) {
        if (cache.get(key) != null) {
            cache.put(key, value);
        }
    }

    @Override
    public final void putBoolean(String key, boolean value) {
        super.putBoolean(key, value);
        updateCache(value, key);
    }

    @Override
    public final boolean readBoolean(String key) {
        Object obj = cache.get(key);
        if (obj instanceof Boolean) {
            return (boolean) obj;
        }
        boolean value = super.readBoolean(key);
        cache.put(key, value);
        return value;
    }

    @Override
    public final float readFloat(String key) {
        Object obj = cache.get(key);
        if (obj instanceof Float) {
            return (float) obj;
        }
        float value = super.readFloat(key);
        cache.put(key, value);
        return value;
    }

    @Override
    public final int readInt(String key) {
        Object obj = cache.get(key);
        if (obj instanceof Integer) {
            return (int) obj;
        }
        int value = super.readInt(key);
        cache.put(key, value);
        return value;
    }

    @Override
    public final long readLong(String key) {
        Object obj = cache.get(key);
        if (obj instanceof Long) {
            return (long) obj;
        }
        long value = super.readLong(key);
        cache.put(key, value);
        return value;
    }

    @Override
    public final String readString(String key) {
        Object obj = cache.get(key);
        if (obj instanceof String) {
            return (String) obj;
        }
        String value = super.readString(key);
        cache.put(key, value);
        return value;
    }

    @Override
    public final Set<String> readStringSet(String key, HashSet defaultValue) {
        Object obj = cache.get(key);
        // Any Set counts as a hit, and the default is not consulted. The caller receives the same
        // set instance that the cache holds.
        if (obj instanceof Set<?>) {
            return (Set<String>) obj;
        }
        Set<String> value = super.readStringSet(key, defaultValue);
        cache.put(key, value);
        return value;
    }

    @Override
    public final void putFloat2(float value, String key) {
        super.putFloat2(value, key);
        updateCache(value, key);
    }

    @Override
    public final void putInt2(int value, String key) {
        super.putInt2(value, key);
        updateCache(value, key);
    }

    @Override
    public final void putLong2(long value, String key) {
        super.putLong2(value, key);
        updateCache(value, key);
    }

    @Override
    public final void putString(String key, String value) {
        super.putString(key, value);
        updateCache(value, key);
    }

    @Override
    public final void putStringSet(String key, Set<String> value) {
        super.putStringSet(key, value);
        updateCache(value, key);
    }
}
