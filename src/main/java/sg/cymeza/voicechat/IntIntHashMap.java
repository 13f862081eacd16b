/*
 * Maps int keys to int values in two parallel arrays, using open addressing with linear probing,
 * where a 0 in the keys array marks a free slot. Because 0 can't be stored in the table itself, a
 * 0 key is kept in one extra slot after the table, at index mask + 1, and flagged by hasZeroKey.
 * Probing starts at the key XORed with a per-allocation mixer, hashed and then masked with mask.
 * Once assigned reaches resizeThreshold, allocateBuffers builds larger arrays and rehash moves
 * every entry across. get returns 0 for absent keys, and iteration hands out one reused entry
 * object.
 */
package sg.cymeza.voicechat;

import com.carrotsearch.hppc.BufferAllocationException;
import com.carrotsearch.hppc.HashOrderMixing;
import com.carrotsearch.hppc.HashOrderMixingStrategy;

import java.util.Iterator;

public class IntIntHashMap implements Iterable<CursorPosition3>, Cloneable {
    public final double loadFactor;
    public boolean hasZeroKey;
    public int[] keys;
    public int hashMixer;
    public int mask;
    public HashOrderMixingStrategy hashOrderMixer;
    /**
     * Counts only the non-zero keys in the table; size() adds one for the zero key.
     */
    public int assigned;
    public int resizeThreshold;
    public int[] values;

    public IntIntHashMap() {
        this(4, HashOrderMixing.defaultStrategy());
    }

    public IntIntHashMap(int expectedElements, HashOrderMixingStrategy hashOrderMixer) {
        this.hashOrderMixer = hashOrderMixer;
        HashUtils.checkLoadFactor(0.75d);
        this.loadFactor = 0.75d;
        // keys is null on a new instance, so the buffers are sized for expectedElements entries at load factor
        // 0.75.
        if (expectedElements > this.resizeThreshold || this.keys == null) {
            int[] oldKeys = this.keys;
            int[] oldValues = this.values;
            allocateBuffers(HashUtils.minBufferSize(expectedElements, 0.75d));
            if (oldKeys == null || size() == 0) {
                return;
            }
            rehash(oldKeys, oldValues);
        }
    }

    public final void put(int key, int value) {
        int mask = this.mask;
        if (key == 0) {
            // the zero key lives in the extra slot after the table
            this.hasZeroKey = true;
            int zeroKeySlot = mask + 1;
            int previous = this.values[zeroKeySlot];
            this.values[zeroKeySlot] = value;
            return;
        }
        int[] keyArray = this.keys;
        int hash = hash(key);
        while (true) {
            // Masking wraps the probe: with mask 7, a hash of 13 starts at slot 5, and if slots 5
            // to 7 are taken it continues at slot 0.
            hash = hash & mask;
            int existing = keyArray[hash];
            if (existing == 0) {
                break;
            }
            // Overwriting an existing key leaves assigned unchanged.
            if (existing == key) {
                int[] valueArray = this.values;
                int oldValue = valueArray[hash];
                valueArray[hash] = value;
                return;
            }
            hash++;
        }
        // At the threshold the new key is first written into the free slot of the old arrays, and
        // rehash then copies the old entries, the new one included, into the freshly allocated
        // larger arrays.
        if (this.assigned == this.resizeThreshold) {
            int[] prevKeys = this.keys;
            int[] prevValues = this.values;
            allocateBuffers(HashUtils.nextBufferSize(this.mask + 1, size(), this.loadFactor));
            prevKeys[hash] = key;
            prevValues[hash] = value;
            rehash(prevKeys, prevValues);
        } else {
            keyArray[hash] = key;
            this.values[hash] = value;
        }
        this.assigned++;
    }

    @Override // java.lang.Object
    public final Object clone() {
        try {
            // super.clone copies the scalar fields. The key and value arrays are cloned so the
            // copy's table is independent of this one, and the mixing strategy is cloned too.
            IntIntHashMap intIntHashMap = (IntIntHashMap) super.clone();
            intIntHashMap.keys = this.keys.clone();
            intIntHashMap.values = this.values.clone();
            intIntHashMap.hasZeroKey = this.hasZeroKey;
            intIntHashMap.hashOrderMixer = this.hashOrderMixer.clone();
            return intIntHashMap;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Must run right after allocateBuffers, which has already replaced keys, values and mask;
     * fromKeys and fromValues are the previous arrays.
     */
    public final void rehash(int[] fromKeys, int[] fromValues) {
        int[] newKeys = this.keys;
        int[] newValues = this.values;
        int mask = this.mask;
        // The last slot holds the zero key's value, so it is carried over directly rather than
        // hashed.
        newKeys[newKeys.length - 1] = fromKeys[fromKeys.length - 1];
        newValues[newValues.length - 1] = fromValues[fromKeys.length - 1];
        // Walks the old table down from its last regular slot to 0. Keys are already unique, so
        // each one simply takes the first free slot of its probe, with no equality check.
        int length = fromKeys.length - 1;
        while (true) {
            length--;
            if (length < 0) {
                return;
            }
            int key = fromKeys[length];
            if (key != 0) {
                int hash = hash(key);
                while (true) {
                    hash &= mask;
                    if (newKeys[hash] == 0) {
                        break;
                    } else {
                        hash++;
                    }
                }
                newKeys[hash] = key;
                newValues[hash] = fromValues[length];
            }
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Because getClass must match, a subclass instance never equals an IntIntHashMap, even
        // when both hold the same entries.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IntIntHashMap intIntHashMap = (IntIntHashMap) getClass().cast(obj);
        if (intIntHashMap.size() != size()) {
            return false;
        }
        // Every entry of the other map must be found here with an equal value; because the sizes
        // match, this map can hold no extra keys.
        LazyIterator t = intIntHashMap.new EntryIterator();
        while (t.hasNext()) {
            CursorPosition3 next = (CursorPosition3) t.next();
            int key = next.key;
            if (key != 0) {
                int[] keyArray = this.keys;
                int mask = this.mask;
                int hash = hash(key);
                while (true) {
                    hash &= mask;
                    int existing = keyArray[hash];
                    if (existing == 0) {
                        return false;
                    }
                    if (existing == key) {
                        break;
                    }
                    hash++;
                }
            } else if (!this.hasZeroKey) {
                return false;
            }
            if (get(key) != next.value) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Entries are summed, so the result doesn't depend on slot order, which can differ between
        // two equal maps that use different mixers. A fixed constant is added when the zero key is
        // present.
        int h = this.hasZeroKey ? -559038737 : 0;
        LazyIterator t = new EntryIterator();
        while (t.hasNext()) {
            CursorPosition3 next = (CursorPosition3) t.next();
            h += EmptyFactory.mixHash32(next.key) + EmptyFactory.mixHash32(next.value);
        }
        return h;
    }

    @Override // java.lang.Iterable
    public final Iterator<CursorPosition3> iterator() {
        return new EntryIterator();
    }

    public final int size() {
        return this.assigned + (this.hasZeroKey ? 1 : 0);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("[");
        LazyIterator t = new EntryIterator();
        boolean first = true;
        while (t.hasNext()) {
            CursorPosition3 next = (CursorPosition3) t.next();
            if (!first) {
                sb.append(", ");
            }
            sb.append(next.key);
            sb.append("=>");
            sb.append(next.value);
            first = false;
        }
        sb.append("]");
        return sb.toString();
    }

    public int hash(int key) {
        // hashMixer changes on each allocateBuffers call, so the same key may land in a different
        // slot after a resize.
        return EmptyFactory.mixHash32(key ^ this.hashMixer);
    }

    public final int get(int key) {
        // A stored value of 0 and a missing key both return 0, so get alone can't tell them apart.
        if (key == 0) {
            if (this.hasZeroKey) {
                return this.values[this.mask + 1];
            }
            return 0;
        }
        int[] keyArray = this.keys;
        int mask = this.mask;
        int hash = hash(key) & mask;
        // The probe ends at the first free slot, so this loop relies on the table always keeping
        // at least one slot empty.
        while (true) {
            int existing = keyArray[hash];
            if (existing == 0) {
                return 0;
            }
            if (existing == key) {
                return this.values[hash];
            }
            hash = (hash + 1) & mask;
        }
    }

    /**
     * arraySize is the table capacity, and both arrays get one more slot for the zero key. On
     * out-of-memory the old arrays are put back and BufferAllocationException is thrown.
     */
    public final void allocateBuffers(int arraySize) {
        // The new mixer is computed first, but the mixer, threshold and mask are assigned only
        // after both arrays are allocated, so a failed allocation leaves them matching the
        // restored arrays.
        int q = this.hashOrderMixer.newKeyMixer(arraySize);
        int[] oldKeys = this.keys;
        int[] oldValues = this.values;
        try {
            this.keys = new int[arraySize + 1];
            this.values = new int[arraySize + 1];
            this.resizeThreshold = HashUtils.expandAtCount(arraySize, this.loadFactor);
            this.hashMixer = q;
            this.mask = arraySize - 1;
        } catch (OutOfMemoryError e) {
            this.keys = oldKeys;
            this.values = oldValues;
            throw new BufferAllocationException("Not enough memory to allocate buffers for rehashing: %,d -> %,d", e, Integer.valueOf(this.mask + 1), Integer.valueOf(arraySize));
        }
    }

    /**
     * Visits table slots 0 to limit - 1 first, then the zero-key slot at index limit, reusing one
     * entry object, so callers must copy key and value before advancing. limit is fixed when the
     * iterator is made, so the map must not grow during iteration.
     */
    public final class EntryIterator extends LazyIterator {
        public final int limit;
        public int index = -1;
        public final CursorPosition3 entry = new CursorPosition3();

        public EntryIterator() {
            this.limit = IntIntHashMap.this.mask + 1;
        }

        @Override // sg.cymeza.voicechat.LazyIterator
        public final Object computeNext() {
            int slot = this.index;
            CursorPosition3 entry = this.entry;
            IntIntHashMap intIntHashMap = IntIntHashMap.this;
            int limit = this.limit;
            if (slot < limit) {
                while (true) {
                    this.index = slot + 1;
                    slot = this.index;
                    if (slot >= limit) {
                        break;
                    }
                    int key = intIntHashMap.keys[slot];
                    if (key != 0) {
                        entry.index = slot;
                        entry.key = key;
                        entry.value = intIntHashMap.values[slot];
                        return entry;
                    }
                }
            }
            // The first time the table is exhausted, index equals limit. If the zero key exists it
            // is returned once and index moves past limit, so the next call falls through to the
            // end.
            int index = this.index;
            if (index == limit && intIntHashMap.hasZeroKey) {
                entry.index = index;
                entry.key = 0;
                entry.value = intIntHashMap.values[limit];
                this.index = index + 1;
                return entry;
            }
            this.state = 2;
            return null;
        }
    }
}
