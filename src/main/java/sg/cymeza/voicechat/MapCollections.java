package sg.cymeza.voicechat;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * The java.util views (entry set, key set, values) of an index-based map. A subclass maps the
 * view operations onto its map's entries by index; the views are created on first use and kept
 * in entrySetView, keySetView and valuesView.
 */
public abstract class MapCollections<K, V> {
    @SuppressWarnings("rawtypes")
    public Set entrySetView;
    @SuppressWarnings("rawtypes")
    public Set keySetView;
    @SuppressWarnings("rawtypes")
    public Collection valuesView;

    public abstract int getSize();

    /** Offset 0 reads the key of entry index, offset 1 its value. */
    public abstract Object colGetEntry(int index, int offset);

    public abstract int indexOfKey(Object key);

    public abstract int indexOfValue(Object value);

    public abstract Map<K, V> getMap();

    public abstract void colPut(K key, V value);

    public abstract V colSetValue(int index, V value);

    public abstract void colRemoveAt(int index);

    public abstract void colClear();

    /** Walks one column (keys or values) by index; remove deletes the entry last returned. */
    final class ArrayIterator<T> implements Iterator<T> {
        final int offset;
        int size;
        int index;
        boolean canRemove;

        ArrayIterator(int offset) {
            this.offset = offset;
            this.size = getSize();
        }

        @Override
        public boolean hasNext() {
            return index < size;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            Object result = colGetEntry(index, offset);
            index++;
            canRemove = true;
            return (T) result;
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }
            index--;
            size--;
            canRemove = false;
            colRemoveAt(index);
        }
    }

    /** Walks the entries; it is itself the Map.Entry of the entry last returned. */
    final class MapIterator implements Iterator<Map.Entry<K, V>>, Map.Entry<K, V> {
        int end;
        int index;
        boolean entryValid;

        MapIterator() {
            end = getSize() - 1;
            index = -1;
        }

        @Override
        public boolean hasNext() {
            return index < end;
        }

        @Override
        public Map.Entry<K, V> next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            index++;
            entryValid = true;
            return this;
        }

        @Override
        public void remove() {
            if (!entryValid) {
                throw new IllegalStateException();
            }
            colRemoveAt(index);
            index--;
            end--;
            entryValid = false;
        }

        @Override
        @SuppressWarnings("unchecked")
        public K getKey() {
            if (!entryValid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            return (K) colGetEntry(index, 0);
        }

        @Override
        @SuppressWarnings("unchecked")
        public V getValue() {
            if (!entryValid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            return (V) colGetEntry(index, 1);
        }

        @Override
        public V setValue(V object) {
            if (!entryValid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            return colSetValue(index, object);
        }

        @Override
        public boolean equals(Object o) {
            if (!entryValid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            return equalsObj(e.getKey(), colGetEntry(index, 0)) && equalsObj(e.getValue(), colGetEntry(index, 1));
        }

        @Override
        public int hashCode() {
            if (!entryValid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
            Object key = colGetEntry(index, 0);
            Object value = colGetEntry(index, 1);
            return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
        }

        @Override
        public String toString() {
            return getKey() + "=" + getValue();
        }
    }

    final class EntrySet extends java.util.AbstractSet<Map.Entry<K, V>> {
        @Override
        public boolean add(Map.Entry<K, V> object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            colClear();
        }

        @Override
        public boolean contains(Object o) {
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            int index = indexOfKey(e.getKey());
            return index >= 0 && equalsObj(colGetEntry(index, 1), e.getValue());
        }

        @Override
        public boolean isEmpty() {
            return getSize() == 0;
        }

        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            return new MapIterator();
        }

        @Override
        public int size() {
            return getSize();
        }
    }

    final class KeySet extends java.util.AbstractSet<K> {
        @Override
        public void clear() {
            colClear();
        }

        @Override
        public boolean contains(Object object) {
            return indexOfKey(object) >= 0;
        }

        @Override
        public boolean isEmpty() {
            return getSize() == 0;
        }

        @Override
        public Iterator<K> iterator() {
            return new ArrayIterator<>(0);
        }

        @Override
        public boolean remove(Object object) {
            int index = indexOfKey(object);
            if (index >= 0) {
                colRemoveAt(index);
                return true;
            }
            return false;
        }

        @Override
        public int size() {
            return getSize();
        }
    }

    final class ValuesCollection extends java.util.AbstractCollection<V> {
        @Override
        public void clear() {
            colClear();
        }

        @Override
        public boolean contains(Object object) {
            return indexOfValue(object) >= 0;
        }

        @Override
        public boolean isEmpty() {
            return getSize() == 0;
        }

        @Override
        public Iterator<V> iterator() {
            return new ArrayIterator<>(1);
        }

        @Override
        public boolean remove(Object object) {
            int index = indexOfValue(object);
            if (index >= 0) {
                colRemoveAt(index);
                return true;
            }
            return false;
        }

        @Override
        public int size() {
            return getSize();
        }
    }

    static boolean equalsObj(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
