package sg.cymeza.voicechat;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Thread-safe cache that keeps at most maxSize units of values (one per entry unless sizeOf says otherwise) and drops the least recently used. */
public class BitmapLruCache<K, V> {
    private static final int DEFAULT_MAX_SIZE = 64;

    public final LinkedHashMap<K, V> map;
    private int size;
    private int maxSize;

    public BitmapLruCache() {
        this(DEFAULT_MAX_SIZE);
    }

    public BitmapLruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    public final V get(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (this) {
            V value = map.get(key);
            if (value != null) {
                return value;
            }
        }
        V created = create(key);
        if (created == null) {
            return null;
        }
        V previous;
        synchronized (this) {
            previous = map.put(key, created);
            if (previous != null) {
                map.put(key, previous);
            } else {
                size += safeSizeOf(key, created);
            }
        }
        if (previous != null) {
            return previous;
        }
        trimToSize(maxSize);
        return created;
    }

    public final V put(K key, V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        V previous;
        synchronized (this) {
            size += safeSizeOf(key, value);
            previous = map.put(key, value);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
        }
        trimToSize(maxSize);
        return previous;
    }

    public final V remove(K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        synchronized (this) {
            V previous = map.remove(key);
            if (previous != null) {
                size -= safeSizeOf(key, previous);
            }
            return previous;
        }
    }

    /** The total size of the entries held, in the units sizeOf counts. */
    public final synchronized int size() {
        return size;
    }

    public void trimToSize(int maxSize) {
        while (true) {
            synchronized (this) {
                if (size <= maxSize || map.isEmpty()) {
                    return;
                }
                Iterator<Map.Entry<K, V>> eldest = map.entrySet().iterator();
                Map.Entry<K, V> entry = eldest.next();
                eldest.remove();
                size -= safeSizeOf(entry.getKey(), entry.getValue());
            }
        }
    }

    public V create(K key) {
        return null;
    }

    public int sizeOf(K key, V value) {
        return 1;
    }

    private int safeSizeOf(K key, V value) {
        int result = sizeOf(key, value);
        if (result < 0) {
            throw new IllegalStateException("Negative size: " + key + "=" + value);
        }
        return result;
    }
}
