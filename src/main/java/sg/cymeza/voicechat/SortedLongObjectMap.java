package sg.cymeza.voicechat;

import androidx.collection.LongSparseArray;

/** The code's name for androidx's LongSparseArray: values kept sorted by long key. */
public class SortedLongObjectMap<E> extends LongSparseArray<E> {
    public SortedLongObjectMap() {
        super();
    }

    public SortedLongObjectMap(int initialCapacity) {
        super(initialCapacity);
    }

    /** get(key, valueIfKeyNotFound) with the fallback first, the order the code calls it in. */
    public E get(E valueIfKeyNotFound, long key) {
        return get(key, valueIfKeyNotFound);
    }

    /** put(key, value) with the value first, the order the code calls it in. */
    public void put(E value, long key) {
        put(key, value);
    }
}
