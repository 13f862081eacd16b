/*
 * A mutable map entry that belongs to a SortedFieldStorage. compareTo orders entries by key, and
 * an entry equals any Map.Entry that holds an equal key and value. The key is fixed at
 * construction and only the value changes; each change made through setValue first goes through
 * the owner's checkMutable.
 */
package sg.cymeza.voicechat;

import java.util.Map;

public final class ComparableMapEntry implements Map.Entry, Comparable {
    /**
     * Final, so the key that compareTo orders by cannot be replaced through this entry.
     */
    public final Comparable key;
    public Object value;
    public final SortedFieldStorage owner;

    public ComparableMapEntry(SortedFieldStorage sortedFieldStorage, Comparable comparable, Object obj) {
        this.owner = sortedFieldStorage;
        this.key = comparable;
        this.value = obj;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // The argument is cast, so comparing with anything but a ComparableMapEntry throws
        // ClassCastException, and a null key here throws NullPointerException.
        return this.key.compareTo(((ComparableMapEntry) obj).key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Object key = entry.getKey();
        Comparable comparable = this.key;
        if (comparable == null ? key == null : comparable.equals(key)) {
            Object value = entry.getValue();
            Object obj2 = this.value;
            if (obj2 == null) {
                if (value != null) {
                    return false;
                }
            } else if (!obj2.equals(value)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable comparable = this.key;
        int keyHash = comparable == null ? 0 : comparable.hashCode();
        Object obj = this.value;
        // A null key or value counts as 0; for example, a key and a value with equal hash codes
        // give 0.
        return keyHash ^ (obj != null ? obj.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object obj) {
        int i = SortedFieldStorage.sDefaultSize;
        // This runs before the old value is read or replaced, so if it throws, the entry keeps its
        // value.
        this.owner.checkMutable();
        Object obj2 = this.value;
        this.value = obj;
        return obj2;
    }

    @Override
    public final String toString() {
        return StringConcat.concat(String.valueOf(this.key), "=", String.valueOf(this.value));
    }
}
