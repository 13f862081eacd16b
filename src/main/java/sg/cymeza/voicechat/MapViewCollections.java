/*
 * Abstract adapter that lets an index-based map expose key, value and entry views. Subclasses
 * supply the size, access to the key (offset 0) or value (offset 1) at an index, lookups, put,
 * setValue, removeAt and clear. The inner classes build Set and Collection behaviour on those
 * calls, so edits made through a view write straight through to the map. Iterators walk indices
 * from 0 up and step back after each removal, so the entry that shifts into a freed slot is still
 * visited. The entry iterator returns itself as the Map.Entry, so a returned entry reflects
 * whichever index the iterator is on now.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class MapViewCollections<K, V> {
    /**
     * This is the bound for every index used here: valid indices run from 0 to size - 1.
     */
    public abstract int colGetSize();

    /**
     * Every caller passes offset 0 to get the key and offset 1 to get the value.
     */
    public abstract Object colGetEntry(int index, int offset);

    /**
     * The views treat any negative result as "absent" and any result >= 0 as a usable index.
     */
    public abstract int colIndexOfKey(Object key);

    public abstract int colIndexOfValue(Object value);

    public abstract Map<K, V> colGetMap();

    public abstract void colPut(K key, V value);

    /**
     * Its return value becomes the result of EntryIterator.setValue.
     */
    public abstract V colSetValue(int i, V v);

    /**
     * The index-walking loops here step back one index after each call, which relies on later
     * entries moving down into the freed slot.
     */
    public abstract void colRemoveAt(int index);

    public abstract void colClear();

    /**
     * Two sets are equal when they are the same object, or when the other is a Set of the same
     * size that this set fully contains; {a,b} against {b,a} gives size 2 and containsAll true, so
     * true. A NullPointerException or ClassCastException from containsAll counts as not equal.
     */
    public static <T> boolean equalsSet(Set<T> set, Object object) {
        if (set == object) {
            return true;
        }
        boolean result = false;
        if (object instanceof Set) {
            Set<?> s = (Set<?>) object;
            try {
                if (set.size() == s.size() && set.containsAll(s)) {
                    result = true;
                }
                return result;
            } catch (NullPointerException ignored) {
            } catch (ClassCastException ignored) {
            }
        }
        return false;
    }

    /**
     * Removes every key not in onlyKeys through the key-set iterator and reports a change by
     * comparing sizes; keys {a,b,c} with onlyKeys {b} go from 3 to 1, so the result is true.
     */
    public static <K, V> boolean retainKeys(Map<K, V> that, Collection<?> onlyKeys) {
        int oldSize = that.size();
        Iterator it = that.keySet().iterator();
        while (it.hasNext()) {
            if (!onlyKeys.contains(it.next())) {
                it.remove();
            }
        }
        return oldSize != that.size();
    }

    /**
     * Index-based iterator over one column: offset 0 gives keys and offset 1 gives values. Size is
     * captured at construction and only adjusted by this iterator's own remove.
     */
    public final class ArrayIterator<T> implements Iterator<T> {
        public final int colIndex;
        /**
         * Set by next and cleared by remove, so remove is allowed once per next.
         */
        public boolean canRemove;
        public int index = 0;
        public int size;

        public ArrayIterator(int offset) {
            this.colIndex = offset;
            size = MapViewCollections.this.colGetSize();
        }

        @Override
        public boolean hasNext() {
            return index < size;
        }

        @Override
        public T next() {
            if (hasNext()) {
                T result = (T) MapViewCollections.this.colGetEntry(index, colIndex);
                index++;
                canRemove = true;
                return result;
            }
            throw new NoSuchElementException();
        }

        /**
         * The index steps back first so the removed slot is the element just returned; with size
         * 3, after one next index is 1, and remove deletes slot 0 and leaves index 0 and size 2.
         */
        @Override
        public void remove() {
            if (canRemove) {
                index--;
                size--;
                canRemove = false;
                MapViewCollections.this.colRemoveAt(index);
            } else {
                throw new IllegalStateException();
            }
        }
    }

    /**
     * Key view: add and addAll throw, while clear and removals write through to the map.
     */
    public final class KeySet implements Set<K> {
        @Override
        public boolean add(K k) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            MapViewCollections.this.colClear();
        }

        @Override
        public boolean contains(Object key) {
            return MapViewCollections.this.colIndexOfKey(key) >= 0;
        }

        /**
         * Looks up keys through the Map from colGetMap rather than colIndexOfKey; any missing key
         * gives false, and an empty collection gives true.
         */
        @Override
        public boolean containsAll(Collection<?> collection) {
            Map<K, V> map = MapViewCollections.this.colGetMap();
            for (Object obj : collection) {
                if (!map.containsKey(obj)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean equals(Object object) {
            return MapViewCollections.equalsSet(this, object);
        }

        /**
         * Sums the key hashes, with null counting as 0, so equal key sets hash alike as the Set
         * contract requires.
         */
        @Override
        public int hashCode() {
            int result = 0;
            for (int i = colGetSize() - 1; i >= 0; i--) {
                Object obj = MapViewCollections.this.colGetEntry(i, 0);
                result += obj == null ? 0 : obj.hashCode();
            }
            return result;
        }

        @Override
        public boolean isEmpty() {
            return MapViewCollections.this.colGetSize() == 0;
        }

        @Override
        public Iterator<K> iterator() {
            return new ArrayIterator<>(0);
        }

        @Override
        public boolean remove(Object object) {
            int index = MapViewCollections.this.colIndexOfKey(object);
            if (index >= 0) {
                MapViewCollections.this.colRemoveAt(index);
                return true;
            }
            return false;
        }

        /**
         * Removes through the Map from colGetMap and reports a change by size difference; a key
         * repeated in the collection misses on its second removal and changes nothing.
         */
        @Override
        public boolean removeAll(Collection<?> collection) {
            Map<K, V> map = colGetMap();
            int size = map.size();
            for (Object obj : collection) {
                map.remove(obj);
            }
            return size != map.size();
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            return MapViewCollections.retainKeys(colGetMap(), collection);
        }

        @Override
        public int size() {
            return MapViewCollections.this.colGetSize();
        }

        @Override
        public Object[] toArray() {
            int colGetSize = colGetSize();
            Object[] array = new Object[colGetSize];
            for (int i = 0; i < colGetSize; i++) {
                array[i] = MapViewCollections.this.colGetEntry(i, 0);
            }
            return array;
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return (T[]) toArrayHelper(0, array);
        }
    }

    /**
     * Value view: add and addAll throw, and each removal removes the whole entry at that value's
     * index.
     */
    public final class ValuesCollection implements Collection<V> {
        @Override
        public boolean add(V v) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            MapViewCollections.this.colClear();
        }

        @Override
        public boolean contains(Object value) {
            return MapViewCollections.this.colIndexOfValue(value) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            Iterator<?> it = collection.iterator();
            while (it.hasNext()) {
                if (!contains(it.next())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean isEmpty() {
            return MapViewCollections.this.colGetSize() == 0;
        }

        @Override
        public Iterator<V> iterator() {
            return new ArrayIterator<>(1);
        }

        /**
         * Removes only the single entry at the index colIndexOfValue returns, even if other
         * entries hold an equal value.
         */
        @Override
        public boolean remove(Object value) {
            int index = MapViewCollections.this.colIndexOfValue(value);
            if (index >= 0) {
                MapViewCollections.this.colRemoveAt(index);
                return true;
            }
            return false;
        }

        /**
         * After each removal, i and size both step back so the entry shifted into slot i is tested
         * too. Removing {x} from values [x,x,y] deletes slot 0 twice and leaves [y].
         */
        @Override
        public boolean removeAll(Collection<?> collection) {
            int size = MapViewCollections.this.colGetSize();
            boolean result = false;
            for (int i = 0; i < size; i++) {
                if (collection.contains(MapViewCollections.this.colGetEntry(i, 1))) {
                    MapViewCollections.this.colRemoveAt(i);
                    i--;
                    size--;
                    result = true;
                }
            }
            return result;
        }

        /**
         * Same index walk as removeAll, but it removes the entries whose value is not in the
         * collection.
         */
        @Override
        public boolean retainAll(Collection<?> collection) {
            int size = MapViewCollections.this.colGetSize();
            boolean result = false;
            for (int i = 0; i < size; i++) {
                if (!collection.contains(MapViewCollections.this.colGetEntry(i, 1))) {
                    MapViewCollections.this.colRemoveAt(i);
                    i--;
                    size--;
                    result = true;
                }
            }
            return result;
        }

        @Override
        public int size() {
            return MapViewCollections.this.colGetSize();
        }

        @Override
        public Object[] toArray() {
            int colGetSize = colGetSize();
            Object[] array = new Object[colGetSize];
            for (int i = 0; i < colGetSize; i++) {
                array[i] = MapViewCollections.this.colGetEntry(i, 1);
            }
            return array;
        }

        @Override
        public <T> T[] toArray(T[] array) {
            return (T[]) toArrayHelper(1, array);
        }
    }

    /**
     * Entry view: addAll writes through colPut, while single add, remove, removeAll, retainAll and
     * both toArray forms throw.
     */
    public final class EntrySet implements Set<Map.Entry<K, V>> {
        @Override
        public boolean add(Map.Entry<K, V> kvEntry) {
            throw new UnsupportedOperationException();
        }

        /**
         * Returns true only when the size grew; putting a new value for a key that is already
         * present leaves the size unchanged and returns false.
         */
        @Override
        public boolean addAll(Collection<? extends Map.Entry<K, V>> collection) {
            int oldSize = MapViewCollections.this.colGetSize();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                Map.Entry<K, V> entry = (Map.Entry<K, V>) it.next();
                MapViewCollections.this.colPut(entry.getKey(), entry.getValue());
            }
            return oldSize != MapViewCollections.this.colGetSize();
        }

        @Override
        public void clear() {
            MapViewCollections.this.colClear();
        }

        /**
         * True only when the key is present and the stored value is the same reference, or is
         * non-null and equals the given value; a stored null against a non-null value gives false.
         */
        @Override
        public boolean contains(Object object) {
            if (!(object instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>)object;
            int index = MapViewCollections.this.colIndexOfKey(entry.getKey());
            if (index < 0) {
                return false;
            }
            Object obj = MapViewCollections.this.colGetEntry(index, 1);
            Object value = entry.getValue();
            if (obj == value) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            return obj.equals(value);
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            Iterator<?> it = collection.iterator();
            while (it.hasNext()) {
                Object value = it.next();
                if (!contains(value)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean equals(Object object) {
            return MapViewCollections.equalsSet(this, object);
        }

        /**
         * Per entry, adds key hash XOR value hash, with null counting as 0, matching the Map.Entry
         * hash rule.
         */
        @Override
        public int hashCode() {
            int result = 0;
            for (int i = colGetSize() - 1; i >= 0; i--) {
                Object key = MapViewCollections.this.colGetEntry(i, 0);
                Object value = MapViewCollections.this.colGetEntry(i, 1);
                result += (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
            }
            return result;
        }

        @Override
        public boolean isEmpty() {
            return MapViewCollections.this.colGetSize() == 0;
        }

        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            return MapViewCollections.this.new EntryIterator();
        }

        @Override
        public boolean remove(Object object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int size() {
            return MapViewCollections.this.colGetSize();
        }

        @Override
        public Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        @Override
        public <T> T[] toArray(T[] array) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Iterator that is also the current entry. Index starts at -1 and last at size - 1, so with
     * size 2 next moves index to 0 and then 1, and hasNext then returns false.
     */
    public final class EntryIterator implements Iterator<Map.Entry<K, V>>, Map.Entry<K, V> {
        public int index;
        public int last;
        /**
         * True after next and false after remove; the entry accessors throw IllegalStateException
         * while it is false.
         */
        public boolean valid;

        public EntryIterator() {
            last = MapViewCollections.this.colGetSize() - 1;
            index = -1;
        }

        /**
         * Compares the current key and value, null-safely, against the given entry; a non-entry
         * argument gives false.
         */
        @Override
        public boolean equals(Object o) {
            if (valid) {
                boolean matches = false;
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                Object key = e.getKey();
                Object colGetEntry = MapViewCollections.this.colGetEntry(index, 0);
                if (!(key == colGetEntry || (key != null && key.equals(colGetEntry)))) {
                    return false;
                }
                Object value = e.getValue();
                Object entryValue = MapViewCollections.this.colGetEntry(index, 1);
                if (value == entryValue || (value != null && value.equals(entryValue))) {
                    matches = true;
                }
                return matches;
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public K getKey() {
            if (valid) {
                return (K) MapViewCollections.this.colGetEntry(index, 0);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public V getValue() {
            if (valid) {
                return (V) MapViewCollections.this.colGetEntry(index, 1);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public boolean hasNext() {
            return index < last;
        }

        @Override
        public int hashCode() {
            if (valid) {
                Object key = MapViewCollections.this.colGetEntry(index, 0);
                Object value = MapViewCollections.this.colGetEntry(index, 1);
                int i = 0;
                int hashCode = key == null ? 0 : key.hashCode();
                if (value != null) {
                    i = value.hashCode();
                }
                return hashCode ^ i;
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override
        public Map.Entry<K, V> next() {
            if (hasNext()) {
                index++;
                valid = true;
                return this;
            }
            throw new NoSuchElementException();
        }

        /**
         * After removing the current slot, index and last step back so the next call to next lands
         * on the entry that shifted into the freed slot.
         */
        @Override
        public void remove() {
            if (valid) {
                MapViewCollections.this.colRemoveAt(index);
                index--;
                last--;
                valid = false;
                return;
            }
            throw new IllegalStateException();
        }

        /**
         * Writes through colSetValue at the current index, so the change is visible in the map at
         * once.
         */
        @Override
        public V setValue(V object) {
            if (valid) {
                return MapViewCollections.this.colSetValue(index, object);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        /**
         * Reads through getKey and getValue, so it also throws when there is no current entry.
         */
        @Override
        public String toString() {
            return ((Object) getKey()) + "=" + ((Object) getValue());
        }
    }

    /**
     * If the given array is shorter than the size, a new array of the same component type and
     * exact size is made. Otherwise the array is reused, and the slot just past the last element
     * is set to null; with size 2 and length 5, slots 0 and 1 are filled, slot 2 is null, and
     * slots 3 and 4 stay untouched.
     */
    public final Object[] toArrayHelper(int offset, Object[] array) {
        int size = colGetSize();
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = colGetEntry(i, offset);
        }
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    /**
     * Slots for holding one instance of each view; nothing in this class assigns them.
     */
    public MapViewCollections<K, V>.EntrySet entrySetView;
    public MapViewCollections<K, V>.KeySet keySetView;
    public MapViewCollections<K, V>.ValuesCollection valuesView;
}
