/*
 * Presents a SortedArrayMap's key-value pairs as a live Set of Map.Entry objects. Each add,
 * remove, clear and size call reads or writes the backing map directly, and iteration is handed to
 * MapEntryIterator.
 */
package sg.cymeza.voicechat;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet extends AbstractSet {
    public final SortedArrayMap backingMap;

    public MapEntrySet(SortedArrayMap map) {
        super();
        this.backingMap = map;
    }

    @Override
    public final boolean add(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        if (contains(entry)) {
            return false;
        }
        // Keys must be Comparable because the backing map is sorted; any other key throws
        // ClassCastException at this cast.
        this.backingMap.putEntry((Comparable) entry.getKey(), entry.getValue());
        return true;
    }

    @Override
    public final void clear() {
        this.backingMap.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        Object key = entry.getKey();
        Object current = this.backingMap.get(key);
        Object value = entry.getValue();
        // An entry counts as present when the mapped value is the same reference or equal to it;
        // an entry with a null value matches whenever get returns null for its key.
        if (current != value) {
            return current != null && current.equals(value);
        }
        return true;
    }

    @Override
    public Iterator iterator() {
        return new MapEntryIterator(this.backingMap);
    }

    @Override
    public final boolean remove(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        if (!contains(entry)) {
            return false;
        }
        this.backingMap.remove(entry.getKey());
        return true;
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }
}
