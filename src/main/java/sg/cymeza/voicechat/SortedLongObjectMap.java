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
}
