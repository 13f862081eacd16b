/*
 * Open-addressing hash map from primitive long keys to int values, using linear probing over
 * power-of-two arrays. Key 0 marks an empty slot, so an entry for key 0 lives in the extra last
 * slot of values, flagged by hasZeroKey and not counted in assigned. allocate sizes both arrays
 * and picks a new salt, put grows them when assigned reaches threshold, and rehash moves the
 * entries across. EntryIterator walks the slots in order and yields the zero key last.
 */
package sg.cymeza.voicechat;

import com.carrotsearch.hppc.BufferAllocationException;
import com.carrotsearch.hppc.HashOrderMixing;

import java.util.Iterator;

public class LongIntMap implements Iterable<CursorEntry>, Cloneable {
    public boolean hasZeroKey;
    /**
     * Slot count minus one; ANDing a probe index with it wraps the index into range.
     */
    public int mask;
    /**
     * Count of nonzero keys stored; the zero key is tracked only through hasZeroKey.
     */
    public int assigned;
    /**
     * When assigned reaches this count, the next new key triggers growth.
     */
    public int threshold;
    /**
     * XORed into every key before mixing and replaced on each allocation, so slot positions differ
     * between arrays.
     */
    public int hashSalt;
    public final double loadFactor;
    public long[] keys;
    public int[] values;
    public com.carrotsearch.hppc.HashOrderMixingStrategy hashMixer;

    public final class EntryIterator extends LazyIterator {
        public final int end;
        public final CursorEntry entry;
        public int index;
        
        public EntryIterator() {
            // The slot count, which is also the index of the zero-key slot in values.
            end = mask + 1;
            index = -1;
            // One CursorEntry is reused for every step, so keep copies of key and value rather
            // than the entry.
            entry = new CursorEntry();
        }

        @Override
        public final Object computeNext() {
            int i = this.index;
            CursorEntry cursor = this.entry;
            
            // Check normal keys
            if (i < this.end) {
                while (true) {
                    this.index = i + 1;
                    i = this.index;
                    if (i >= this.end) {
                        break;
                    }

                    long key = keys[i];
                    if (key != 0) {
                        cursor.index = i;
                        cursor.key = key;
                        cursor.value = values[i];
                        return cursor;
                    }
                }
            }
            
            // Check zero key
            int endIndex = this.index;
            // The zero key comes out only after all regular slots are done; moving index past end
            // keeps it from being returned twice.
            if (endIndex == this.end && hasZeroKey) {
                cursor.index = endIndex;
                cursor.key = 0L;
                cursor.value = values[this.end];
                this.index = endIndex + 1;
                return cursor;
            }
            
            state = 2;
            return null;
        }
    }
    
    public LongIntMap() {
        // Room for 4 entries at load factor 0.75, with the default hash-order mixing strategy.
        this(4, HashOrderMixing.defaultStrategy());
    }

    public LongIntMap(int capacity, com.carrotsearch.hppc.HashOrderMixingStrategy mixer) {
        this.hashMixer = mixer;
        double loadFactor = 0.75;
        HashUtils.checkLoadFactor(loadFactor);
        this.loadFactor = loadFactor;
        // keys is still null here, so ensureCapacity always allocates the first arrays.
        ensureCapacity(capacity);
    }

    /**
     * Returns 0 both for a missing key and for a key mapped to 0. With mask 7, a key hashing to 13
     * starts at slot 5, then probes 6, 7 and wraps to 0.
     */
    public final int get(long x) {
        int intValue = 0;
        if (x == 0) {
            if (this.hasZeroKey) {
                return this.values[this.mask + 1];
            }
            return intValue;
        }
        long[] keys = this.keys;
        int mask = this.mask;
        int index = hash(x);
        while (true) {
            index &= mask;
            long test = keys[index];
            if (test == 0) {
                return 0;
            }
            if (test == x) {
                break;
            }
            index++;
        }
        return this.values[index];
    }

    @Override
    public final Object clone() {
        try {
            LongIntMap clone = (LongIntMap) super.clone();
            // Copying the arrays lets the clone and this map change independently; mask, salt and
            // counts come from super.clone.
            clone.keys = this.keys.clone();
            clone.values = this.values.clone();
            clone.hasZeroKey = this.hasZeroKey;
            clone.hashMixer = this.hashMixer.clone();

            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public int hash(long x) {
        return (int) EmptyFactory.mixHash64(x ^ hashSalt);
    }

    /**
     * Stores value i under key j (note the argument order). An existing key has its value replaced
     * without changing assigned.
     */
    public final void put(int i, long j) {
        int intValue = 0;
        int currentMask = mask;
        if (j == 0) {
            this.hasZeroKey = true;
            intValue = this.values[currentMask + 1];
            this.values[currentMask + 1] = i;
            return;
        }
        long[] keys = this.keys;
        int h = hash(j);
        int index = h;
        while (true) {
            index &= currentMask;
            long k = keys[index];
            if (k == 0) {
                break;
            } else if (k == j) {
                intValue = this.values[index];
                this.values[index] = i;
                return;
            } else {
                index++;
            }
        }

        // The map is full: allocate larger arrays, drop the new key into its free slot in the old
        // arrays, then rehash everything into the new arrays. The size request counts the zero
        // key.
        if (this.assigned == this.threshold) {
            long[] oldKeys = keys;
            int[] oldValues = this.values;
            int capacity = hasZeroKey ? 1 : 0;
            allocate(
               HashUtils.nextBufferSize(
                  currentMask + 1,
                  this.assigned + capacity,
                  this.loadFactor
               )
            );
            oldKeys[index] = j;
            oldValues[index] = i;
            rehash(oldKeys, oldValues);
        } else {
            keys[index] = j;
            this.values[index] = i;
        }
        this.assigned++;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        if (obj != null && getClass() == obj.getClass()) {
            LongIntMap other = (LongIntMap) getClass().cast(obj);
            // Sizes match, counting the zero key on each side, so it is enough to check that every
            // entry of other appears here with the same value.
            if (other.assigned + (other.hasZeroKey ? 1 : 0) == this.assigned + (hasZeroKey ? 1 : 0)) {
                EntryIterator iterator = other.new EntryIterator();
                while (true) {
                    if (iterator.hasNext()) {
                        CursorEntry next = (CursorEntry) iterator.next();
                        long key = next.key;
                        if (key != 0) {
                            long[] keys = this.keys;
                            int mask = this.mask;
                            int h = hash(key);
                            int index = h;
                            while (true) {
                                index &= mask;
                                long k = keys[index];
                                if (k == 0) {
                                    result = false;
                                    break;
                                } else if (k == key) {
                                    result = true;
                                    break;
                                } else {
                                    index++;
                                }
                            }
                        } else {
                            result = this.hasZeroKey;
                        }
                        if (result) {
                            int k = getValueOrZero(key);
                            if (k != next.value) {
                                result = false;
                                break;
                            }
                        } else {
                            break;
                        }
                    } else {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reinserts entries from the old arrays into the current ones, which must already carry their
     * new mask and salt. The last slot, holding the zero key's value, is copied first. The rest
     * are walked from the end down, each nonzero key going into the first empty slot of its new
     * probe chain.
     */
    public final void rehash(long[] fromKeys, int[] fromValues) {
        long[] toKeys = this.keys;
        int[] toValues = this.values;
        int mask = this.mask;

        int j = fromKeys.length - 1;
        toKeys[toKeys.length - 1] = fromKeys[j];
        toValues[toValues.length - 1] = fromValues[j];
        do {
            j--;
            if (j < 0) {
                return;
            }

            long k = fromKeys[j];
            if (k != 0) {
                int h = hash(k);
                int l = h;
                while (true) {
                    l &= mask;
                    if (toKeys[l] == 0) {
                        break;
                    }
                    l++;
                }
                toKeys[l] = k;
                toValues[l] = fromValues[j];
            }
        } while (true);
    }

    @Override
    public final int hashCode() {
        // Summing per-entry mixes makes the hash independent of slot order and salt, so equal maps
        // hash alike; a present zero key adds a constant on top of its own entry term.
        int hash;
        if (hasZeroKey) {
            hash = -559038737;
        } else {
            hash = 0;
        }
        EntryIterator iterator = new EntryIterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            CursorEntry entry = (CursorEntry) iterator.next();
            long k = entry.key;
            int v = entry.value;
            hash += (int) EmptyFactory.mixHash64(k) + EmptyFactory.mixHash32(v);
        }
        return hash;
    }

    @Override
    public final Iterator<CursorEntry> iterator() {
        return new EntryIterator();
    }

    @Override
    public final String toString() {
        boolean first = true;
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        final EntryIterator cursor = new EntryIterator();
        while (cursor.hasNext()) {
            CursorEntry c = (CursorEntry) cursor.next();
            if (!first) {
                builder.append(", ");
            }
            builder.append(c.key);
            builder.append("=>");
            builder.append(c.value);
            first = false;
        }
        return builder.append("]").toString();
    }

    public final int getValueOrZero(long x) {
        int intValue = 0;
        if (x == 0) {
            if (this.hasZeroKey) {
                return this.values[this.mask + 1];
            }
            return intValue;
        }
        long[] keys = this.keys;
        int mask = this.mask;
        int index = hash(x);
        while (true) {
            index &= mask;
            long test = keys[index];
            if (test == 0) {
                return 0;
            }
            if (test == x) {
                break;
            }
            index++;
        }
        return this.values[index];
    }

    /**
     * Grows only when i exceeds threshold or no arrays exist yet, and rehashes only when the old
     * arrays hold something.
     */
    public final void ensureCapacity(int i) {
        if (i > this.threshold || this.keys == null) {
            long[] oldKeys = this.keys;
            int[] oldValues = this.values;
            allocate(HashUtils.minBufferSize(i, this.loadFactor));
            if (oldKeys != null) {
                int hasZeroKeyInt;
                if (this.hasZeroKey) {
                    hasZeroKeyInt = 1;
                } else {
                    hasZeroKeyInt = 0;
                }
                if (this.assigned + hasZeroKeyInt != 0) {
                    rehash(oldKeys, oldValues);
                }
            }
        }
    }

    /**
     * The probe loops assume arraySize is a power of two. Both arrays get one extra slot for the
     * zero key: arraySize 8 gives arrays of 9, mask 7 and zero-key index 8.
     */
    public final void allocate(int arraySize) {
        int newSalt = this.hashMixer.newKeyMixer(arraySize);
        long[] oldKeys = this.keys;
        int[] oldValues = this.values;
        try {
            this.keys = new long[arraySize + 1];
            this.values = new int[arraySize + 1];

        } catch (OutOfMemoryError outofMemoryError) {
            this.keys = oldKeys;
            this.values = oldValues;
            throw new BufferAllocationException("Not enough memory to allocate buffers for rehashing: %,d -> %,d", outofMemoryError, new Object[]{Integer.valueOf(this.mask + 1), Integer.valueOf(arraySize)});
        }
        this.threshold = HashUtils.expandAtCount(arraySize, this.loadFactor);
        this.hashSalt = newSalt;
        this.mask = arraySize - 1;
    }
}
