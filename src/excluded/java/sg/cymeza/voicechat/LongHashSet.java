/*
 * Stores a set of long keys in one open-addressing array with linear probing. A slot holding 0
 * counts as empty, so the key 0 itself is kept apart in the hasZeroKey flag. The array has size +
 * 1 slots: probe positions are taken with & mask (mask = size - 1), so the last slot is never
 * used. Each insert checks assigned against resizeThreshold; when they are equal, allocateBuffers
 * swaps in a larger array and rehash moves the old keys into it. The hash seed hashShift changes
 * with every buffer. KeyIterator walks the slots in order and returns the zero key last.
 */
package sg.cymeza.voicechat;

import com.carrotsearch.hppc.BufferAllocationException;
import com.carrotsearch.hppc.HashOrderMixing;

import java.util.Iterator;

public class LongHashSet extends AbstractLongBitSet implements LongKeySet, Cloneable {
    /**
     * Count of nonzero keys at which the next new insert grows the buffer; set from expandAtCount
     * on each allocation.
     */
    public int resizeThreshold;
    /**
     * Slot array in which 0 marks an empty slot; it is replaced on every resize, so code that
     * rehashes must keep the old reference first.
     */
    public long[] keys;
    public final double loadFactor;
    /**
     * Number of nonzero keys stored in keys; a stored zero key adds one to size() but not to this
     * count.
     */
    public int assigned;
    public int mask;
    /**
     * Seed from mixer.newKeyMixer for the current buffer, xored into each key before mixing, so
     * slot order differs between buffers.
     */
    public int hashShift;
    /**
     * Needed because 0 cannot be stored in keys, where it already means "empty".
     */
    public boolean hasZeroKey;
    public com.carrotsearch.hppc.HashOrderMixingStrategy mixer;

    public LongHashSet() {
        this(HashOrderMixing.defaultStrategy());
    }

    public LongHashSet(com.carrotsearch.hppc.HashOrderMixingStrategy mixer) {
        this.mixer = mixer;
        // The load factor is fixed at 0.75; there is no constructor that takes another value.
        double loadFactor = 0.75;
        HashUtils.checkLoadFactor(loadFactor);
        this.loadFactor = loadFactor;
        // keys is still null here, so this call always allocates the first buffer.
        ensureCapacity();
    }

    /**
     * Sizes the buffer for four expected elements. Existing keys are rehashed only when an old
     * array existed and the set was not empty.
     */
    public final void ensureCapacity() {
        int expectedElements = 4;
        if (expectedElements > resizeThreshold || keys == null) {
            long[] prevKeys = keys;
            allocateBuffers(HashUtils.minBufferSize(expectedElements, loadFactor));
            if (prevKeys != null && size() != 0) {
                rehash(prevKeys);
            }
        }
    }

    @Override
    public final Object clone() {
        try {
            LongHashSet obj = (LongHashSet) super.clone();
            // The key array is cloned and the mixer is cloned too, so inserts into the copy do not
            // write into the original's slots.
            obj.keys = keys.clone();
            obj.hasZeroKey = hasZeroKey;
            obj.mixer = mixer.clone();
            return obj;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Iterator<CursorPosition2> iterator() {
        return new KeyIterator();
    }

    public int hashOf(long key) {
        return (int) EmptyFactory.mixHash64(key ^ this.hashShift);
    }

    /**
     * Reinserts every nonzero key from fromKeys into the current keys array by linear probing. It
     * does not check for duplicates, because the source array already held distinct keys.
     */
    public final void rehash(long[] fromKeys) {
        long[] keys = this.keys;
        int mask = this.mask;
        long existing;
        int slot;

        // The last slot of a buffer is never probed, so it is skipped.
        int i = fromKeys.length - 1;
        while (--i >= 0) {
            existing = fromKeys[i];
            if (existing != 0) {
                slot = hashOf(existing) & mask;
                // Steps to the next slot and wraps at mask. With mask 7, a key hashing to 13
                // starts at slot 5, then tries 6 and 7, then wraps to 0.
                while (keys[slot] != 0) {
                    slot = (slot + 1) & mask;
                }
                keys[slot] = existing;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // The classes must be exactly equal, so an instance of a subclass never equals a plain
        // LongHashSet.
        if (obj == null || getClass() != obj.getClass())
            return false;

        Iterator<CursorPosition2> it;

        LongKeySet other = (LongKeySet) getClass().cast(obj);

        // Once the sizes match, it is enough to find every key of the other set in this one; the
        // zero key is included because the iterator yields it.
        if (other.size() != size())
            return false;

        for (it = other.iterator(); it.hasNext(); ) {
            if (!hasKey(it.next().value))
                return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // The zero key adds a fixed constant. Every other key adds its mix of the raw value,
        // without hashShift, so equal sets hash the same whatever their seeds or slot order.
        int c = hasZeroKey ? 0xdeadbeef : 0;
        long[] table = this.keys;

        int i = this.mask;
        long value;
        // Scans slots mask down to 0; the extra last slot at index mask + 1 is never read.
        while (i >= 0) {
            value = table[i];
            if (value != 0) {
                c += (int) EmptyFactory.mixHash64(value);
            }
            i--;
        }

        return c;
    }

    @Override
    public final int size() {
        return this.assigned + (this.hasZeroKey ? 1 : 0);
    }

    public final boolean hasKey(long key) {
        // Zero is answered from the flag, since a 0 in the table means an empty slot.
        if (key == 0) {
            return hasZeroKey;
        }

        long[] table = this.keys;
        int mask = this.mask;
        int slot = hashOf(key) & mask;
        long existing;
        // Probing stops at the first empty slot. The loop ends only because the resize threshold
        // keeps at least one slot empty.
        while ((existing = table[slot]) != 0) {
            if (existing == key) {
                return true;
            }
            slot = (slot + 1) & mask;
        }

        return false;
    }

    /**
     * Allocates size + 1 slots and resets the threshold, seed and mask for the new size. On
     * OutOfMemoryError the previous array is put back and the other fields are left as they were.
     */
    public final void allocateBuffers(int size) {
        int hashShift = this.mixer.newKeyMixer(size);
        long[] prev = this.keys;
        try {
            int length = size + 1;
            this.keys = new long[length];
        } catch (OutOfMemoryError e) {
            this.keys = prev;
            throw new BufferAllocationException(
                    "Not enough memory to allocate buffers for rehashing: %,d -> %,d", e,
                    (new Object[]{
                            Integer.valueOf(keys == null ? 0 : size()),
                            Integer.valueOf(size)
                    }));
        }

        this.resizeThreshold = HashUtils.expandAtCount(size, this.loadFactor);
        this.hashShift = hashShift;
        this.mask = size - 1;
    }

    /**
     * Adds a key once; adding a duplicate, or a zero that is already flagged, changes nothing.
     */
    public final void addKey(long key) {
        if (key == 0) {
            // Zero only sets the flag and returns before assigned is incremented.
            hasZeroKey = true;
            return;
        }

        long[] table = this.keys;
        int mask = this.mask;
        int slot = hashOf(key) & mask;

        long existing;
        // If the key is found while probing, the method returns at once. If probing reaches an
        // empty slot, that slot is where the key belongs in the current table.
        while ((existing = table[slot]) != 0L) {
            if (existing == key) {
                return;
            }

            slot = (slot + 1) & mask;
        }

        // At the threshold the key is written into the free slot of the old array before rehash.
        // The new key then moves into the larger table along with the others.
        if (assigned == resizeThreshold) {
            long[] prevKeys = this.keys;
            allocateBuffers(HashUtils.nextBufferSize(1 + mask, size(), loadFactor));
            prevKeys[slot] = key;
            rehash(prevKeys);
        } else {
            table[slot] = key;
        }

        // Counted after either branch, so assigned includes the key just placed, even after a
        // resize.
        assigned++;
    }

    /**
     * Iterates the slots from 0 through mask and then the zero key. Every call returns the same
     * CursorPosition2 object, so callers must read index and value before advancing. limit is
     * fixed when the iterator is built.
     */
    public final class KeyIterator extends LazyIterator {
        public final int limit;
        public int index;
        public final CursorPosition2 entry;

        public KeyIterator() {
            this.index = -1;
            this.entry = new CursorPosition2();
            this.limit = 1 + LongHashSet.this.mask;
        }

        @Override
        public final Object computeNext() {
            int index = this.index;
            CursorPosition2 entry = this.entry;
            LongHashSet owner = LongHashSet.this;
            int limit = this.limit;
            if (index < limit) {
                while (true) {
                    this.index = index + 1;
                    index = this.index;
                    if (index >= limit) {
                        break;
                    }
                    long key = owner.keys[index];
                    if (key != 0) {
                        entry.index = index;
                        entry.value = key;
                        return entry;
                    }
                }
            }

            int current = this.index;
            // Once the slot scan has left index at limit, the zero key is reported with index
            // limit. Moving the index past limit makes sure it is returned only once.
            if (current == limit && owner.hasZeroKey) {
                entry.index = current;
                entry.value = 0L;
                this.index = current + 1;
                return entry;
            }

            state = 2;
            return null;
        }
    }
}
