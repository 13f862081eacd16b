/*
 * Adapts an ArrayListSet to MapCollections so that each element acts as both key and value.
 * Lookups by key or by value use indexOf, entries are read from the elements array, and puts
 * ignore the value. Setting a value or calling getMap throws UnsupportedOperationException, since
 * those need a real map.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public final class SetMapAdapter extends MapCollections<Object, Object> {
    public final ArrayListSet set;

    public SetMapAdapter(final ArrayListSet set) {
        this.set = set;
    }

    @Override
    public void colPut(final Object key, final Object value) {
        set.add(key);
    }

    @Override
    public void colRemoveAt(final int index) {
        set.removeAt(index);
    }

    @Override
    public Object colSetValue(final int index, final Object value) {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public int indexOfValue(final Object obj) {
        return set.indexOf(obj);
    }

    @Override
    public int indexOfKey(final Object key) {
        return set.indexOf(key);
    }

    @Override
    public int getSize() {
        return set.size;
    }

    @Override
    public Map<Object, Object> getMap() {
        throw new UnsupportedOperationException("not a map");
    }

    @Override
    public Object colGetEntry(final int index, final int offset) {
        // offset is ignored, because the key and the value at an index are the same element.
        return set.elements[index];
    }

    @Override
    public void colClear() {
        set.clear();
    }
}
