/*
 * Maps int keys to objects with two parallel arrays kept sorted by key, searched by binary search
 * over the first size entries. A slot holding the DELETED sentinel counts as absent for get, and
 * put writes over it in place when a new key's insertion point lands on it. append is a fast path
 * for keys larger than every present key and uses put otherwise.
 */
package sg.cymeza.voicechat;

public final class SparseArrayMap<E> implements Cloneable {
    public static final Object DELETED = new Object();
    /**
     * Ascending in positions 0 to size-1; positions from size on are spare capacity.
     */
    public int[] keys;
    public Object[] values;
    public int size;

    /**
     * Sets the starting capacity. The loop picks the smallest 2^n - 12 (n from 4) that reaches 40,
     * which is 64 - 12 = 52, and dividing by 4 gives 13 slots.
     */
    public SparseArrayMap() {
        int idealIntArraySize = 40;
        int n = 4;
        do {
            if (n >= 32) {
                break;
            }
            int var3 = (1 << n) - 4 * 3;
            if (40 <= var3) {
                idealIntArraySize = var3;
                break;
            }
            ++n;
        } while (true);

        idealIntArraySize /= 4;
        keys = new int[idealIntArraySize];
        values = new Object[idealIntArraySize];
    }

    @Override
    public final String toString() {
        // An empty map prints {}, and for example keys 1 and 5 print as {1=a, 5=b}. A value that
        // is this map itself prints as (this Map) instead of recursing.
        if (size <= 0) {
            return "{}";
        } else {
            StringBuilder buffer = new StringBuilder(size * 28);
            buffer.append('{');

            for(int i = 0; i < size; ++i) {
                if (i > 0) {
                    buffer.append(", ");
                }

                int key = keys[i];
                buffer.append(key);
                buffer.append('=');
                Object value = values[i];
                if (value != this) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }

            buffer.append('}');
            return buffer.toString();
        }
    }

    /**
     * An existing key is overwritten in place. Otherwise the search returns the bitwise complement
     * of the insertion point, and ~ turns it back into an index.
     */
    public final void put(int key, E value) {
        int i = ArrayUtils2.binarySearchInt(size, key, keys);
        if (i >= 0) {
            values[i] = value;
        } else {
            i = ~i;
            // A DELETED slot is reused only when the insertion point falls inside the used range
            // and that exact slot holds DELETED. Otherwise the new entry is inserted by shifting.
            if (i >= size || values[i] != DELETED) {
                if (size >= keys.length) {
                    // Grow to the next allocation-friendly capacity
                    int n = (size + 1) * 4;

                    for(int desiredCapacity = 4; desiredCapacity < 32; ++desiredCapacity) {
                        int byteSize = (1 << desiredCapacity) - 12;
                        if (n <= byteSize) {
                            n = byteSize;
                            break;
                        }
                    }

                    n /= 4;
                    int[] nkeys = new int[n];
                    Object[] nvalues = new Object[n];
                    // Both whole old arrays are copied, spare slots included, before the new ones
                    // replace them.
                    System.arraycopy(keys, 0, nkeys, 0, keys.length);
                    System.arraycopy(values, 0, nvalues, 0, values.length);
                    keys = nkeys;
                    values = nvalues;
                }

                // Moves entries from i onward up one place to open slot i; nothing moves when
                // inserting at the end.
                if (size - i != 0) {
                    System.arraycopy(keys, i, keys, i + 1, size - i);
                    System.arraycopy(values, i, values, i + 1, size - i);
                }

                keys[i] = key;
                values[i] = value;
                ++size;
            } else {
                keys[i] = key;
                values[i] = value;
            }
        }

    }

    /**
     * Returns valueIfKeyNotFound when the key is missing or its slot holds DELETED.
     */
    public final Object get(int key, Integer valueIfKeyNotFound) {
        int i = ArrayUtils2.binarySearchInt(size, key, keys);
        if (i >= 0) {
            Object value = values[i];
            if (value != DELETED) {
                return value;
            }
        }

        return valueIfKeyNotFound;
    }

    /**
     * Copies both arrays, so later puts on either map leave the other unchanged, though the stored
     * values are the same objects.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final SparseArrayMap<E> clone() {
        try {
            SparseArrayMap<E> clone = (SparseArrayMap<E>) super.clone();
            clone.keys = keys.clone();
            clone.values = values.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            // Not reachable, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    public final void append(int key, E value) {
        // A key not larger than the last one goes through put to keep the order. For example, with
        // keys {2,7}, append(9) writes straight to index 2, while append(5) calls put.
        if (size != 0 && key <= keys[size - 1]) {
            put(key, value);
        } else {
            // Grows exactly as put does, then writes after the last entry with no search or shift.
            if (size >= keys.length) {
                // Grow to the next allocation-friendly capacity
                int n = (size + 1) * 4;

                for(int desiredCapacity = 4; desiredCapacity < 32; ++desiredCapacity) {
                    int byteSize = (1 << desiredCapacity) - 12;
                    if (n <= byteSize) {
                        n = byteSize;
                        break;
                    }
                }

                n /= 4;
                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];
                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);
                keys = nkeys;
                values = nvalues;
            }

            keys[size] = key;
            values[size] = value;
            ++size;
        }

    }
}
