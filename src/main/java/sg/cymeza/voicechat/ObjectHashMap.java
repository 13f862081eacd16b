/*
 * An open-addressing hash map from int keys to objects, using linear probing, in which key 0 marks
 * a free slot. Because 0 cannot sit in the table, that key's value lives in one extra array slot
 * past the table, flagged by hasEmptyKey and not counted in assigned. put probes from a salted
 * hash. When a new key arrives while assigned is at resizeThreshold, allocateBuffers replaces the
 * arrays and reinsertAll rehashes the old contents into them. equals, hashCode, toString and
 * iteration all walk the slots through EntryIterator, which reports the zero key last. None of the
 * shown methods lock, so concurrent use needs outside synchronisation.
 */
package sg.cymeza.voicechat;

import com.carrotsearch.hppc.BufferAllocationException;
import com.carrotsearch.hppc.HashOrderMixing;

import java.util.Iterator;
import java.util.Objects;

public class ObjectHashMap<VType> implements Iterable, Cloneable
{
    /**
     * Parallel to values; a 0 entry means the slot is free, and the last element belongs to the
     * zero key.
     */
    public int[] keys;
    
    public Object[] values;
    
    /**
     * Counts stored nonzero keys only; the zero key is tracked by hasEmptyKey.
     */
    public int assigned;
    
    public int mask;
    
    public int resizeThreshold;
    
    public int salt;
    
    public final double loadFactor;
    
    public com.carrotsearch.hppc.HashOrderMixingStrategy hashStrategy;
    
    public boolean hasEmptyKey;
    
    public ObjectHashMap() {
        this(4, HashOrderMixing.defaultStrategy());
    }
    
    public ObjectHashMap(final int n, final com.carrotsearch.hppc.HashOrderMixingStrategy hashStrategy) {
        this.hashStrategy = hashStrategy;
        HashUtils.checkLoadFactor(0.75);
        this.loadFactor = 0.75;
        // On a fresh object keys is null, so this allocates buffers sized for n entries at load
        // factor 0.75 and returns before any reinsertion.
        if (n > this.resizeThreshold || this.keys == null) {
            final int[] keys = this.keys;
            final Object[] values = this.values;
            this.allocateBuffers(HashUtils.minBufferSize(n, 0.75));
            if (keys == null || this.assigned + (this.hasEmptyKey ? 1 : 0) == 0) {
                return;
            }
            this.reinsertAll(keys, (VType[])values);
        }
    }
    
    public int hashOf(final int n) {
        // The salt comes from the strategy each time buffers are allocated, so slot positions
        // differ between maps and after a resize. This is why equals looks keys up by probing
        // instead of comparing arrays.
        return EmptyFactory.mixHash32(n ^ this.salt);
    }
    
    /**
     * Takes the old arrays after allocateBuffers has replaced them. The new key array is all
     * zeros, so the first zero found while probing is free. Old keys are unique, so no duplicate
     * check is needed.
     */
    public final void reinsertAll(final int[] array, final VType[] array2) {
        final int[] keys = this.keys;
        final Object[] values = this.values;
        final int mask = this.mask;
        final int length = array.length;
        int i = length - 1;
        // the last slot holds the empty key's value
        keys[keys.length - 1] = array[i];
        values[values.length - 1] = array2[i];
        --i;
        while (i >= 0) {
            final int n = array[i];
            // Zeros in the old table are free slots, not entries.
            if (n != 0) {
                int n2 = this.hashOf(n) & mask;
                // Linear probing with wrap-around: with mask 7, a home slot of 7 that is taken
                // moves to (7 + 1) & 7 = 0.
                while (keys[n2] != 0) {
                    n2 = (n2 + 1) & mask;
                }
                keys[n2] = n;
                values[n2] = array2[i];
            }
            --i;
        }
    }
    
    public final void allocateBuffers(final int n) {
        // The new salt is computed first, and it and the mask are stored only after both arrays
        // are allocated.
        final int q = this.hashStrategy.newKeyMixer(n);
        final int[] keys = this.keys;
        final Object[] values = this.values;
        try {
            // One extra slot in each array holds the zero key, so the table itself has n slots.
            // mask = n - 1 is applied with &, so n has to be a power of two for probing to reach
            // every slot.
            this.keys = new int[n + 1];
            this.values = new Object[n + 1];
        }
        catch (OutOfMemoryError outOfMemoryError) {
            // On OutOfMemoryError the old arrays are restored before the exception is thrown,
            // leaving the map as it was.
            this.keys = keys;
            this.values = values;
            throw new BufferAllocationException("Not enough memory to allocate buffers for rehashing: %,d -> %,d", outOfMemoryError, new Object[] { this.mask + 1, n });
        }
        this.resizeThreshold = HashUtils.expandAtCount(n, this.loadFactor);
        this.salt = q;
        this.mask = n - 1;
    }
    
    @Override
    public final Object clone() {
        try {
            // super.clone shares the arrays, so they are copied here. The stored values themselves
            // stay shared between the two maps.
            final ObjectHashMap objectHashMap = (ObjectHashMap)super.clone();
            objectHashMap.keys = this.keys.clone();
            objectHashMap.values = this.values.clone();
            objectHashMap.hasEmptyKey = this.hasEmptyKey;
            objectHashMap.hashStrategy = this.hashStrategy.clone();
            return objectHashMap;
        }
        catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final ObjectHashMap objectHashMap = this.getClass().cast(o);
        // Sizes are compared with the zero key included before any entries are looked up.
        if (objectHashMap.assigned + (objectHashMap.hasEmptyKey ? 1 : 0) != this.assigned + (this.hasEmptyKey ? 1 : 0)) {
            return false;
        }
        final LazyIterator entryIterator = objectHashMap.new EntryIterator();
        while (entryIterator.hasNext()) {
            final MapCursor mapCursor = (MapCursor)entryIterator.next();
            final int key = mapCursor.key;
            if (key != 0) {
                final int[] keys = this.keys;
                final int mask = this.mask;
                int slot = this.hashOf(key) & mask;
                // Stops at the matching key; reaching a free slot first means the key is absent
                // from this map.
                while (keys[slot] != key) {
                    if (keys[slot] == 0) {
                        return false;
                    }
                    slot = (slot + 1) & mask;
                }
            }
            else if (!this.hasEmptyKey) {
                return false;
            }
            // A second probe fetches this map's value for the key, or reads the extra slot for key
            // 0.
            Object value = null;
            if (key != 0) {
                final int[] keys = this.keys;
                final int mask = this.mask;
                int slot = this.hashOf(key) & mask;
                int existing;
                while ((existing = keys[slot]) != 0) {
                    if (existing == key) {
                        value = this.values[slot];
                        break;
                    }
                    slot = (slot + 1) & mask;
                }
            }
            else if (this.hasEmptyKey) {
                value = this.values[this.mask + 1];
            }
            // Objects.equals lets null values match each other.
            if (!Objects.equals(value, mapCursor.value)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        int n;
        // Starts from a fixed nonzero seed when the zero key is present. Entries are summed, so
        // the result does not depend on slot order and two maps with the same contents get equal
        // hashes.
        if (this.hasEmptyKey) {
            n = -559038737;
        }
        else {
            n = 0;
        }
        final EntryIterator entryIterator = new EntryIterator();
        while (entryIterator.hasNext()) {
            final MapCursor mapCursor = (MapCursor)entryIterator.next();
            final int mixHash32 = EmptyFactory.mixHash32(mapCursor.key);
            final Object value = mapCursor.value;
            int hashCode;
            if (value == null) {
                hashCode = 0;
            }
            else {
                hashCode = EmptyFactory.mixHash32(value.hashCode());
            }
            n += hashCode + mixHash32;
        }
        return n;
    }
    
    @Override
    public final Iterator<MapCursor<VType>> iterator() {
        return new EntryIterator();
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("[");
        EntryIterator entryIterator = new EntryIterator();
        // n stays 1 until the first entry, so ", " is written only between entries and an empty
        // map prints "[]".
        int n = 1;
        while (entryIterator.hasNext()) {
            final MapCursor mapCursor = (MapCursor)entryIterator.next();
            if (n == 0) {
                sb.append(", ");
            }
            sb.append(mapCursor.key);
            sb.append("=>");
            sb.append(mapCursor.value);
            n = 0;
        }
        sb.append("]");
        return sb.toString();
    }
    
    public final void put(final int n, final Object o) {
        final int mask = this.mask;
        // Key 0 goes in the extra slot past the table and leaves assigned unchanged.
        if (n == 0) {
            this.hasEmptyKey = true;
            final Object[] values = this.values;
            final int n2 = mask + 1;
            final Object o2 = values[n2];
            values[n2] = o;
            return;
        }
        final int[] keys = this.keys;
        int n3 = this.hashOf(n) & mask;
        int n4;
        while ((n4 = keys[n3]) != 0) {
            // An existing key only has its value replaced, with no change to the count.
            if (n4 == n) {
                final Object[] values2 = this.values;
                final Object o3 = values2[n3];
                values2[n3] = o;
                return;
            }
            n3 = (n3 + 1) & mask;
        }
        final int assigned = this.assigned;
        // Growth is checked before the new key is counted, so resizing happens when an insert
        // would take assigned past the threshold.
        if (assigned == this.resizeThreshold) {
            final int[] keys2 = this.keys;
            final Object[] values3 = this.values;
            this.allocateBuffers(HashUtils.nextBufferSize(this.mask + 1, assigned + (this.hasEmptyKey ? 1 : 0), this.loadFactor));
            // The new key goes into the old arrays at the free slot already found, so reinsertAll
            // carries it into the new arrays with the rest.
            keys2[n3] = n;
            values3[n3] = o;
            this.reinsertAll(keys2, (VType[])values3);
        }
        else {
            keys[n3] = n;
            this.values[n3] = o;
        }
        ++this.assigned;
    }
    
    /**
     * Hands out the same MapCursor on every step, so callers must copy key and value before
     * advancing. Slots are visited in index order from 0.
     */
    public final class EntryIterator extends LazyIterator
    {
        public final MapCursor<VType> entry;
        public final int endIndex;
        public int index;
        
        public EntryIterator() {
            this.index = -1;
            // The end is fixed when the iterator is created, at the zero key's extra slot.
            this.endIndex = ObjectHashMap.this.mask + 1;
            this.entry = new MapCursor<>();
        }
        
        @Override
        public final Object computeNext() {
            int index = this.index;
            final MapCursor entry = this.entry;
            final ObjectHashMap<VType> map = ObjectHashMap.this;
            final int endIndex = this.endIndex;
            if (index < endIndex) {
                while (true) {
                    // Advances before reading, so the starting value of -1 makes slot 0 the first
                    // one checked.
                    this.index = index + 1;
                    index = this.index;
                    if (index >= endIndex) {
                        break;
                    }
                    final int key = map.keys[index];
                    if (key != 0) {
                        entry.index = index;
                        entry.key = key;
                        entry.value = map.values[index];
                        return entry;
                    }
                }
            }
            final int lastIndex = this.index;
            // the empty key is reported last, from the extra slot after the table
            if (lastIndex == endIndex && map.hasEmptyKey) {
                entry.index = lastIndex;
                entry.key = 0;
                entry.value = map.values[endIndex];
                this.index = lastIndex + 1;
                return entry;
            }
            // marks the iteration as finished
            this.state = 2;
            return null;
        }
    }
}
