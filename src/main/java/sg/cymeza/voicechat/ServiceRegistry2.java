/*
 * Static registry that resolves service instances by interface class. Each class has numbered
 * slots: the first come from ServiceStaticTable, the rest from per-class factory sets. findService
 * looks in two LRU caches of created instances and, on a miss, calls createService, which stores
 * the result back in the matching cache. getService returns the instance in slot 0, moving to the
 * next static slot only when a static entry throws NoClassDefFoundError.
 */
package sg.cymeza.voicechat;

import android.util.LruCache;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import sg.brisarex.mobile.android.spi.core.ServiceStaticTable;

public final class ServiceRegistry2 {
    public static final HashMap<Class<?>, LinkedHashSet<TypedFactory<?>>> instanceSets;
    /**
     * Both caches hold up to 256 classes and evict the least recently used class with its whole
     * list.
     */
    public static final LruCache<Class<?>, CopyOnWriteArrayList<?>> staticCache = new LruCache(256);
    public static final LruCache<Class<?>, CopyOnWriteArrayList<?>> dynamicCache = new LruCache(256);

    static {
        HashMap<Class<?>, LinkedHashSet<TypedFactory<?>>> map = new HashMap<>();
        instanceSets = map;
    }

    /**
     * Stores obj at slot i: a missing list is created holding only obj whatever i is; i at or past
     * the end appends, so with 2 entries i = 5 lands at index 2; otherwise the slot is
     * overwritten.
     */
    public static <T> void cacheService(T obj, Class<T> cls, int i, LruCache<Class<?>, CopyOnWriteArrayList<?>> lruCache) {
        CopyOnWriteArrayList list = lruCache.get(cls);
        if (list == null) {
            lruCache.put(cls, new CopyOnWriteArrayList(Collections.singletonList(obj)));
            return;
        }
        if (i >= list.size()) {
            list.add(obj);
        } else {
            try {
                list.set(i, obj);
            } catch (Exception unused) {
            }
        }
    }

    public static <T> T createService(Class<T> cls, int i) {
        T t = null;
        // Slots below the static count come from the static table: with 2 static entries, i = 1 is
        // static and i = 3 is dynamic slot 1.
        if (i < ServiceStaticTable.getStaticCount(cls)) {
            T created = ServiceStaticTable.createInstanceFromStatic(cls, i);
            cacheService(created, cls, i, staticCache);
            return created;
        }
        HashMap<Class<?>, LinkedHashSet<TypedFactory<?>>> map = instanceSets;
        int dynamicIndex = i - ServiceStaticTable.getStaticCount(cls);
        // No factory set, or too few factories for the slot, returns null with nothing cached.
        if (map.get(cls) == null || map.get(cls).size() <= dynamicIndex) {
            return null;
        }
        LinkedHashSet<TypedFactory<?>> factories = map.get(cls);
        if (factories != null) {
            // Factories are taken in the LinkedHashSet's insertion order, and create is called on
            // every cache miss.
            t = (T) ((TypedFactory) factories.toArray()[dynamicIndex]).create();
        }
        cacheService(t, cls, dynamicIndex, dynamicCache);
        return t;
    }

    /**
     * With useCache false both caches are skipped and createService is called directly.
     */
    public static Object findService(Class cls, int i, boolean useCache) {
        if (useCache) {
            CopyOnWriteArrayList<?> staticList = staticCache.get(cls);
            if (staticList != null && staticList.size() > i && i >= 0) {
                Object obj = staticList.get(i);
                if (obj != null) {
                    return obj;
                }
            }
            // Dynamic slots are keyed by their offset past the static entries, matching
            // createService; a negative offset, which is a static slot, skips this lookup.
            int dynamicIndex = i - ServiceStaticTable.getStaticCount(cls);
            CopyOnWriteArrayList<?> dynamicList = dynamicCache.get(cls);
            if (dynamicList != null && dynamicList.size() > dynamicIndex && dynamicIndex >= 0) {
                Object cached = dynamicList.get(dynamicIndex);
                if (cached != null) {
                    return cached;
                }
            }
        }
        return createService(cls, i);
    }

    public static <T> T getService(Class<T> cls) {
        int i = 0;
        while (true) {
            if (i < ServiceStaticTable.getStaticCount(cls)) {
                try {
                    if (findService(cls, i, true) == null) {
                        return null;
                    }
                } catch (NoClassDefFoundError unused) {
                    // the static entry's class is missing at runtime; remember that and try the next entry
                    cacheService(null, cls, i, staticCache);
                    i++;
                    continue;
                }
            } else if (findService(cls, i, true) == null) {
                return null;
            }
            // The slot is looked up a second time to return it, normally hitting the cache filled
            // by the first lookup.
            return (T) findService(cls, i, true);
        }
    }
}
