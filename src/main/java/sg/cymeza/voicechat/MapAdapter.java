/*
 * MapCollections backend that works directly on a SimpleArrayMap, whose array holds keys and
 * values interleaved in key-value pairs. Index-based reads and writes compute array slots from the
 * entry index. put, removeAt, clear and the key and value lookups delegate to the map itself.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public final class MapAdapter extends MapCollections<Object, Object> {
    public final SimpleArrayMap table;

    public MapAdapter(SimpleArrayMap simpleArrayMap) {
        this.table = simpleArrayMap;
    }

    @Override
    public final void colPut(Object key, Object value) {
        this.table.put(key, value);
    }

    @Override
    public final void colRemoveAt(int index) {
        this.table.removeAt(index);
    }

    @Override
    public final Object colSetValue(int index, Object value) {
        SimpleArrayMap simpleArrayMap = this.table;
        // Keys and values are interleaved; the value sits right after its key.
        int valueIndex = (index << 1) + 1;
        // For example, entry 2's value sits at array index 5. The old value is returned, and the
        // key and entry count stay unchanged.
        Object[] objArr = simpleArrayMap.array;
        Object oldValue = objArr[valueIndex];
        objArr[valueIndex] = value;
        return oldValue;
    }

    @Override
    public final int indexOfValue(Object obj) {
        return this.table.indexOfValue(obj);
    }

    @Override
    public final int indexOfKey(Object obj) {
        return this.table.indexOfKey(obj);
    }

    @Override
    public final int getSize() {
        // count is the number of entries, so a map of 3 pairs reports 3 even though its array
        // holds at least 6 slots.
        return this.table.count;
    }

    @Override
    public final Map<Object, Object> getMap() {
        return this.table;
    }

    @Override
    public final Object colGetEntry(int index, int offset) {
        // offset is 0 for the key and 1 for the value. Entry 3's value is at array index 7.
        return this.table.array[(index << 1) + offset];
    }

    @Override
    public final void colClear() {
        this.table.clear();
    }
}
