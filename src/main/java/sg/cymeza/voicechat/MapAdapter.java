package sg.cymeza.voicechat;

import java.util.Map;

/**
 * Exposes a SimpleArrayMap through MapCollections. Its array holds keys and values interleaved as
 * key, value, key, value.
 */
public final class MapAdapter extends MapCollections<Object, Object> {
    public final SimpleArrayMap table;

    public MapAdapter(SimpleArrayMap simpleArrayMap) {
        this.table = simpleArrayMap;
    }

    @Override
    public final void colPut(Object obj, Object obj2) {
        this.table.put(obj, obj2);
    }

    @Override
    public final void colRemoveAt(int i) {
        this.table.removeAt(i);
    }

    @Override
    public final Object colSetValue(int i, Object obj) {
        SimpleArrayMap simpleArrayMap = this.table;
        // Keys and values are interleaved; the value sits right after its key.
        int i2 = (i << 1) + 1;
        Object[] objArr = simpleArrayMap.array;
        Object obj2 = objArr[i2];
        objArr[i2] = obj;
        // Returns the replaced value, as Map.Entry.setValue does.
        return obj2;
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
        return this.table.count;
    }

    @Override
    public final Map<Object, Object> getMap() {
        return this.table;
    }

    @Override
    public final Object colGetEntry(int i, int i2) {
        // i2 is 0 for the key and 1 for the value. Entry 3's value is at array index 7.
        return this.table.array[(i << 1) + i2];
    }

    @Override
    public final void colClear() {
        this.table.clear();
    }
}
