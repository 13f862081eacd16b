package sg.cymeza.voicechat;

/**
 * LRU cache that weighs each entry by its CacheEntry value's size(), with the capacity passed to
 * the superclass.
 */
public final class SortKeyComparator extends BitmapLruCache {
    @Override
    public final int sizeOf(Object key, Object value) {
        String name = (String) key;
        return ((CacheEntry) value).size();
    }

    public SortKeyComparator(int i) {
        super(i);
    }
}
