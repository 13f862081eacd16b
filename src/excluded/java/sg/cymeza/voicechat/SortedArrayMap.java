/*
 * Holds the smallest keys, at most maxSize of them, in an ascending list that binarySearch
 * searches. All larger keys go into a TreeMap overflow, so every list key sorts before every
 * overflow key. putEntry keeps that split by pushing the list's largest entry into the overflow
 * when a new key must enter a full list, and removeAt refills a freed slot with the smallest
 * overflow key. Both containers start as shared empty collections and become an ArrayList and a
 * TreeMap only on the first write that needs them.
 */
package sg.cymeza.voicechat;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Map that keeps up to maxSize entries in a sorted list and the rest in an overflow sorted map.
 */
public class SortedArrayMap<K extends Comparable<K>, V> extends AbstractMap {
    public static final int UNSET = 0;
    public volatile MapEntrySet entrySetCache;
    /**
     * This is the capacity of the list. With 0, binarySearch on the empty list gives -1 and
     * putEntry computes insertAt 0 >= 0, so every key goes to the overflow map.
     */
    public final int maxSize;
    /**
     * makeImmutable sets this once; from then on checkMutable makes each mutating method throw
     * UnsupportedOperationException.
     */
    public boolean immutable;
    public List<SortedEntry> entries;
    public Map<K, V> overflowMap;
    public Map<K, V> descendingOverflow;

    public final V removeAt(int idx) {
        this.checkMutable();
        Object value = this.entries.remove(idx).value;
        if (!this.overflowMap.isEmpty()) {
            // Move the smallest overflow entry into the freed slot of the list
            Iterator<Map.Entry<K, V>> iterator = this.ensureOverflowMap().entrySet().iterator();
            Map.Entry<K, V> first = iterator.next();
            // Appending at the end keeps the list sorted: the TreeMap iterator yields the smallest
            // overflow key first, and every overflow key is larger than every list key.
            this.entries.add(new SortedEntry(this, first.getKey(), first.getValue()));
            iterator.remove();
        }

        return (V) value;
    }

    public final SortedMap<K, V> ensureOverflowMap() {
        this.checkMutable();
        // Only the initial empty placeholder map is replaced; an existing TreeMap with entries is
        // returned unchanged. After makeImmutable, the checkMutable call above throws before any
        // swap happens.
        if (this.overflowMap.isEmpty() && !(this.overflowMap instanceof TreeMap)) {
            TreeMap<K, V> treeMap = new TreeMap<>();
            this.overflowMap = treeMap;
            this.descendingOverflow = treeMap.descendingMap();
        }
        return (SortedMap<K, V>) this.overflowMap;
    }

    public final void checkMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    // Returns the index of key in entries, or -(insertion point + 1) if absent
    public final int binarySearch(K key) {
        int low = 0;
        int numEntries = this.entries.size();
        int high = numEntries - 1;
        // This fast path needs no search for a key above the last list key, which keeps appending
        // ascending keys cheap. Example: keys [2, 5, 9] and key 12 give -(3 + 1) = -4. An empty
        // list has high = -1, skips this check and the loop, and returns -1.
        if (high >= 0) {
            int cmp = key.compareTo(this.entries.get(high).key);
            if (cmp > 0) {
                return -(numEntries + 1);
            }

            if (cmp == 0) {
                return high;
            }
        }

        while (low <= high) {
            int mid = (low + high) / 2;
            int cmp = key.compareTo(this.entries.get(mid).key);
            if (cmp < 0) {
                high = mid - 1;
            } else {
                if (cmp <= 0) {
                    return mid;
                }

                low = mid + 1;
            }
        }

        // Example: keys [2, 5, 9] and key 6. At mid 1, 5 is smaller, so low = 2. At mid 2, 9 is
        // larger, so high = 1. The loop ends and -(2 + 1) = -3 comes back, meaning insert at index
        // 2.
        return -(low + 1);
    }

    @Override
    public final void clear() {
        this.checkMutable();
        if (!this.entries.isEmpty()) {
            this.entries.clear();
        }

        if (!this.overflowMap.isEmpty()) {
            this.overflowMap.clear();
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        K k = (K) key;
        return this.binarySearch(k) >= 0 || this.overflowMap.containsKey(k);
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        if (this.entrySetCache == null) {
            this.entrySetCache = new MapEntrySet(this);
        }

        return (Set<Map.Entry<K, V>>) (Set) this.entrySetCache;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SortedArrayMap)) {
            return super.equals(object);
        }

        SortedArrayMap that = (SortedArrayMap) object;
        int size = this.size();
        if (size != that.size()) {
            return false;
        }

        // Equal totals with different list lengths, for example when the two maps have different
        // maxSize, fall back to comparing the generic entry sets.
        int numOfEntry = this.entries.size();
        if (numOfEntry != that.entries.size()) {
            return this.entrySet().equals(that.entrySet());
        }

        for (int i = 0; i < numOfEntry; ++i) {
            if (!this.getEntryAt(i).equals(that.getEntryAt(i))) {
                return false;
            }
        }

        if (numOfEntry == size) {
            return true;
        }

        return this.overflowMap.equals(that.overflowMap);
    }

    @Override
    public final V get(Object key) {
        K k = (K) key;
        int index = this.binarySearch(k);
        if (index >= 0) {
            return (V) this.entries.get(index).value;
        }

        return this.overflowMap.get(k);
    }

    @Override
    public final int hashCode() {
        int result = 0;
        int numOfEntry = this.entries.size();

        for (int i = 0; i < numOfEntry; ++i) {
            SortedEntry entry = this.entries.get(i);
            result += entry.hashCode();
        }

        // By the Map contract, the overflow map's hashCode is the sum of its entry hashes, so the
        // result adds up every entry however the entries are split.
        if (this.overflowMap.size() > 0) {
            result += this.overflowMap.hashCode();
        }

        return result;
    }

    public final Iterable<Map.Entry<K, V>> overflowEntries() {
        if (this.overflowMap.isEmpty()) {
            return (Iterable<Map.Entry<K, V>>) (Iterable) CryptoUtils.sSecondaryCodec;
        }

        return this.overflowMap.entrySet();
    }

    public final Map.Entry<K, V> getEntryAt(int index) {
        return (Map.Entry<K, V>) this.entries.get(index);
    }

    public void makeImmutable() {
        // Repeated calls do nothing. Only the overflow maps are wrapped; the entries list stays as
        // it is, and writes through this class are stopped by checkMutable.
        if (!this.immutable) {
            this.overflowMap = this.overflowMap.isEmpty() ? Collections.<K, V>emptyMap() : Collections.unmodifiableMap(this.overflowMap);
            this.descendingOverflow = this.descendingOverflow.isEmpty() ? Collections.<K, V>emptyMap() : Collections.unmodifiableMap(this.descendingOverflow);
            this.immutable = true;
        }
    }

    @Override
    public final int size() {
        int numOfEntry = this.entries.size();
        int numOfOverflow = this.overflowMap.size();
        return numOfEntry + numOfOverflow;
    }

    public final V putEntry(K key, V value) {
        this.checkMutable();
        int index = this.binarySearch(key);
        if (index >= 0) {
            return (V) this.entries.get(index).setValue(value);
        }

        this.checkMutable();
        if (this.entries.isEmpty() && !(this.entries instanceof ArrayList)) {
            this.entries = new ArrayList<>(this.maxSize);
        }

        int insertAt = -(index + 1);
        // Keys whose place lies past the list capacity go straight to the overflow. Example:
        // maxSize 2, list [1, 3], key 7 gives index -3 and insertAt 2, so 7 goes to the overflow
        // map.
        if (insertAt >= this.maxSize) {
            return this.ensureOverflowMap().put(key, value);
        }

        // List is full: push its largest entry into the overflow map
        if (this.entries.size() == this.maxSize) {
            // Example: maxSize 2, list [1, 3], key 2 gives insertAt 1. The 3 moves to the overflow
            // and the list becomes [1, 2], still below every overflow key.
            SortedEntry lastEntry = this.entries.remove(this.maxSize - 1);
            ((Map) this.ensureOverflowMap()).put(lastEntry.key, lastEntry.value);
        }

        this.entries.add(insertAt, new SortedEntry(this, key, value));
        return null;
    }

    @Override
    public final Object put(Object key, Object value) {
        K k = (K) key;
        V v = (V) value;
        return this.putEntry(k, v);
    }

    @Override
    public final V remove(Object key) {
        this.checkMutable();
        K k = (K) key;
        int index = this.binarySearch(k);
        if (index >= 0) {
            return this.removeAt(index);
        }

        if (this.overflowMap.isEmpty()) {
            return null;
        }

        return this.overflowMap.remove(k);
    }

    public SortedArrayMap(int maxSize) {
        this.maxSize = maxSize;
        this.entries = Collections.emptyList();
        this.overflowMap = Collections.emptyMap();
        this.descendingOverflow = Collections.emptyMap();
    }
}
