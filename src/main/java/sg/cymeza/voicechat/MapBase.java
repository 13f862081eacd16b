package sg.cymeza.voicechat;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.Map;

/**
 * An array-backed map: hashes holds the sorted key hashes, array the keys and values interleaved
 * (key i at 2i, its value at 2i + 1), count the number of entries. Lookups binary-search the
 * hashes, so it suits small maps where a HashMap's entry objects would cost more.
 */
public class MapBase<K, V> {
    private static final int BASE_SIZE = 4;
    private static final int[] EMPTY_INTS = new int[0];
    private static final Object[] EMPTY_OBJECTS = new Object[0];

    public int[] hashes;
    public Object[] array;
    public int count;

    public MapBase() {
        hashes = EMPTY_INTS;
        array = EMPTY_OBJECTS;
        count = 0;
    }

    public MapBase(int capacity) {
        if (capacity <= 0) {
            hashes = EMPTY_INTS;
            array = EMPTY_OBJECTS;
        } else {
            hashes = new int[capacity];
            array = new Object[capacity << 1];
        }
        count = 0;
    }

    public MapBase(MapBase<K, V> map) {
        this();
        if (map != null) {
            putAll(map);
        }
    }

    private int indexOf(Object key, int hash) {
        final int n = count;
        if (n == 0) {
            return ~0;
        }
        int index = Arrays.binarySearch(hashes, 0, n, hash);
        if (index < 0) {
            return index;
        }
        if (key.equals(array[index << 1])) {
            return index;
        }
        // Several keys may share a hash: look on both sides of the hit.
        int end;
        for (end = index + 1; end < n && hashes[end] == hash; end++) {
            if (key.equals(array[end << 1])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (key.equals(array[i << 1])) {
                return i;
            }
        }
        // Not found: the insertion point is after the last entry with this hash.
        return ~end;
    }

    private int indexOfNull() {
        return indexOf0(0);
    }

    private int indexOf0(int hash) {
        final int n = count;
        if (n == 0) {
            return ~0;
        }
        int index = Arrays.binarySearch(hashes, 0, n, hash);
        if (index < 0) {
            return index;
        }
        if (array[index << 1] == null) {
            return index;
        }
        int end;
        for (end = index + 1; end < n && hashes[end] == hash; end++) {
            if (array[end << 1] == null) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (array[i << 1] == null) {
                return i;
            }
        }
        return ~end;
    }

    public void clear() {
        if (count > 0) {
            hashes = EMPTY_INTS;
            array = EMPTY_OBJECTS;
            count = 0;
        }
    }

    public void ensureCapacity(int minimumCapacity) {
        if (hashes.length < minimumCapacity) {
            hashes = Arrays.copyOf(hashes, minimumCapacity);
            array = Arrays.copyOf(array, minimumCapacity << 1);
        }
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public int indexOfKey(Object key) {
        return key == null ? indexOfNull() : indexOf(key, key.hashCode());
    }

    public int indexOfValue(Object value) {
        final int n = count * 2;
        final Object[] a = array;
        for (int i = 1; i < n; i += 2) {
            Object v = a[i];
            if (value == null ? v == null : value.equals(v)) {
                return i >> 1;
            }
        }
        return -1;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public V get(Object key) {
        return getOrDefault(key, null);
    }

    @SuppressWarnings("unchecked")
    public V getOrDefault(Object key, V defaultValue) {
        final int index = indexOfKey(key);
        return index >= 0 ? (V) array[(index << 1) + 1] : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public K keyAt(int index) {
        return (K) array[index << 1];
    }

    @SuppressWarnings("unchecked")
    public V valueAt(int index) {
        return (V) array[(index << 1) + 1];
    }

    @SuppressWarnings("unchecked")
    public V setValueAt(int index, V value) {
        index = (index << 1) + 1;
        V old = (V) array[index];
        array[index] = value;
        return old;
    }

    public boolean isEmpty() {
        return count <= 0;
    }

    @SuppressWarnings("unchecked")
    public V put(K key, V value) {
        final int osize = count;
        final int hash;
        int index;
        if (key == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = key.hashCode();
            index = indexOf(key, hash);
        }
        if (index >= 0) {
            index = (index << 1) + 1;
            final V old = (V) array[index];
            array[index] = value;
            return old;
        }

        index = ~index;
        if (osize >= hashes.length) {
            // Grows to 4, then 8, then by half again.
            final int n = osize >= (BASE_SIZE * 2) ? (osize + (osize >> 1))
                    : (osize >= BASE_SIZE ? (BASE_SIZE * 2) : BASE_SIZE);
            hashes = Arrays.copyOf(hashes, n);
            array = Arrays.copyOf(array, n << 1);
        }
        if (osize != count) {
            throw new ConcurrentModificationException();
        }
        if (index < osize) {
            System.arraycopy(hashes, index, hashes, index + 1, osize - index);
            System.arraycopy(array, index << 1, array, (index + 1) << 1, (count - index) << 1);
        }
        hashes[index] = hash;
        array[index << 1] = key;
        array[(index << 1) + 1] = value;
        count++;
        return null;
    }

    public void putAll(MapBase<? extends K, ? extends V> map) {
        final int n = map.count;
        ensureCapacity(count + n);
        for (int i = 0; i < n; i++) {
            put(map.keyAt(i), map.valueAt(i));
        }
    }

    public V putIfAbsent(K key, V value) {
        V current = get(key);
        if (current == null) {
            current = put(key, value);
        }
        return current;
    }

    public V remove(Object key) {
        final int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    @SuppressWarnings("unchecked")
    public V removeAt(int index) {
        final Object old = array[(index << 1) + 1];
        final int osize = count;
        if (osize <= 1) {
            clear();
            return (V) old;
        }
        final int nsize = osize - 1;
        if (index < nsize) {
            System.arraycopy(hashes, index + 1, hashes, index, nsize - index);
            System.arraycopy(array, (index + 1) << 1, array, index << 1, (nsize - index) << 1);
        }
        array[nsize << 1] = null;
        array[(nsize << 1) + 1] = null;
        if (osize != count) {
            throw new ConcurrentModificationException();
        }
        count = nsize;
        return (V) old;
    }

    public int size() {
        return count;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        try {
            if (object instanceof MapBase) {
                MapBase<?, ?> map = (MapBase<?, ?>) object;
                if (size() != map.size()) {
                    return false;
                }
                for (int i = 0; i < count; i++) {
                    K key = keyAt(i);
                    V mine = valueAt(i);
                    Object theirs = map.get(key);
                    if (mine == null ? (theirs != null || !map.containsKey(key)) : !mine.equals(theirs)) {
                        return false;
                    }
                }
                return true;
            } else if (object instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) object;
                if (size() != map.size()) {
                    return false;
                }
                for (int i = 0; i < count; i++) {
                    K key = keyAt(i);
                    V mine = valueAt(i);
                    Object theirs = map.get(key);
                    if (mine == null ? (theirs != null || !map.containsKey(key)) : !mine.equals(theirs)) {
                        return false;
                    }
                }
                return true;
            }
        } catch (NullPointerException | ClassCastException ignored) {
        }
        return false;
    }

    @Override
    public int hashCode() {
        final int[] h = hashes;
        final Object[] a = array;
        int result = 0;
        for (int i = 0, v = 1, s = count; i < s; i++, v += 2) {
            Object value = a[v];
            result += h[i] ^ (value == null ? 0 : value.hashCode());
        }
        return result;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(count * 28);
        buffer.append('{');
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            Object key = keyAt(i);
            buffer.append(key != this ? key : "(this Map)");
            buffer.append('=');
            Object value = valueAt(i);
            buffer.append(value != this ? value : "(this Map)");
        }
        buffer.append('}');
        return buffer.toString();
    }
}
