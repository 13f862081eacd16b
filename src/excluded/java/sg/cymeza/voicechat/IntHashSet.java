/*
 * Open-addressing set of primitive ints using linear probing over a power-of-two table, with 0
 * marking an empty slot. Because 0 cannot sit in a slot, membership of the key 0 is kept in
 * hasZeroKey and counted by size() but not by elementCount. add, contains and remove all start at
 * hash(key) & mask and step forward one slot at a time, wrapping with the mask. When elementCount
 * reaches threshold, add allocates a larger table with a new salt and reinsertAll rehashes the old
 * keys into it.
 */
package sg.cymeza.voicechat;

import com.carrotsearch.hppc.BufferAllocationException;
import com.carrotsearch.hppc.HashOrderMixing;
import com.carrotsearch.hppc.HashOrderMixingStrategy;

import java.util.Iterator;

public class IntHashSet extends AbstractIntCollection implements PeerCallback, Cloneable {
    public boolean hasZeroKey;
    /**
     * Length is the slot count plus one; only indices 0 to mask are ever probed.
     */
    public int[] table;
    public int elementCount;
    public int mask;

    public final double loadFactor;

    /**
     * Set by allocate for each new table, so slot order changes whenever the table grows.
     */
    public int hashSalt;
    public int threshold;
    public HashOrderMixingStrategy hashOrderMixer;


    public IntHashSet() {
        this(HashOrderMixing.defaultStrategy());
    }

    public IntHashSet(HashOrderMixingStrategy hashOrderMixer) {
        this.hashOrderMixer = hashOrderMixer;

        HashUtils.checkLoadFactor(0.75);
        this.loadFactor = 0.75;

        // On a fresh object threshold is 0 and table is null, so this branch always allocates the
        // first table and has nothing to reinsert.
        if (4 > threshold || table == null) {
            int[] previousTable = table;
            allocate(HashUtils.expandCapacity(4, 0.75));
            if (previousTable != null && this.size() != 0) {
                reinsertAll(previousTable);
            }
        }
    }

    public final boolean contains(int key) {
        if (key == 0) {
            return this.hasZeroKey;
        } else {
            int[] keys = this.table;
            int mask = this.mask;
            int slot = this.hash(key) & mask;

            int existing;
            // The probe stops at the first empty slot; remove shifts keys back to close gaps, so a
            // key is never stored past an empty slot in its chain.
            while ((existing = keys[slot]) != 0) {
                if (existing == key) {
                    return true;
                }

                slot = slot + 1 & mask;
            }

            return false;
        }
    }

    @Override
    public final Object clone() {
        try {
            IntHashSet cloned = (IntHashSet) super.clone();
            cloned.table = this.table.clone();
            cloned.hasZeroKey = cloned.hasZeroKey;
            cloned.hashOrderMixer = this.hashOrderMixer.clone();

            return cloned;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public int hash(int key) {
        // The salt is XORed in before mixing, so one key lands in different slots in tables with
        // different salts.
        return EmptyFactory.mixHash32(key ^ hashSalt);
    }


    /**
     * Probes each old key into the already allocated current table, without duplicate checks and
     * without touching elementCount; the old array's extra trailing element lies past mask and is
     * never written, so it holds no key.
     */
    public final void reinsertAll(int[] oldKeys) {
        int[] newKeys = this.table;
        int mask = this.mask;

        int slot;

        // The last slot of the old table is skipped.
        for (int i = oldKeys.length - 1; --i >= 0; ) {
            int key = oldKeys[i];
            if (key != 0) {
                slot = this.hash(key) & mask;
                while (newKeys[slot] != 0) {
                    slot = slot + 1 & mask;
                }
                newKeys[slot] = key;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && this.getClass() == obj.getClass()) {
            PeerCallback other = (PeerCallback) this.getClass().cast(obj);
            // With equal sizes, finding every element of the other set here proves equality, since
            // neither set holds duplicates.
            if (other.size() != this.size()) {
                return false;
            } else {
                Iterator<CursorPosition> iterator = other.iterator();

                CursorPosition cursor;
                do {
                    if (!iterator.hasNext()) {
                        return true;
                    }

                    cursor = iterator.next();
                } while (this.contains(cursor.value));

                return false;
            }
        } else {
            return false;
        }
    }

    public final boolean remove(int value) {
        if (value == 0) {
            boolean hadEmptyKey = this.hasZeroKey;
            this.hasZeroKey = false;
            return hadEmptyKey;
        } else {
            int[] keys = this.table;
            int mask = this.mask;
            int slot = this.hash(value) & mask;

            int existing;
            while ((existing = keys[slot]) != 0) {
                if (existing == value) {
                    keys = this.table;
                    mask = this.mask;

                    // Shift following keys back into the freed slot.
                    while (true) {
                        int slot2;
                        int displaced;
                        // Backward-shift deletion: scan forward from the gap; a key whose distance
                        // from its home slot, (slot2 - hash) & mask, is at least the scan distance
                        // moves back into the gap, which then moves to slot2. With mask 7 and the
                        // gap at 3, a key at 4 with home 4 has distance 0, below 1, and stays; a
                        // key at 5 with home 3 has distance 2, not below 2, so it moves to 3 and
                        // the gap becomes 5. An empty slot ends the scan.
                        int distance = 0;
                        do {
                            ++distance;
                            slot2 = slot + distance & mask;
                            displaced = keys[slot2];
                            if (displaced == 0) {
                                keys[slot] = 0;
                                --this.elementCount;
                                return true;
                            }
                        } while ((slot2 - this.hash(displaced) & mask) < distance);

                        keys[slot] = displaced;
                        slot = slot2;
                    }
                }

                slot = slot + 1 & mask;
            }

            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Sums unsalted mixes, so the result ignores slot order and salt and equal sets hash
        // alike; the zero key adds a fixed constant.
        int h = this.hasZeroKey ? -559038737 : 0;
        int[] keys = this.table;
        int mask = this.mask;
        for (int i = mask; i >= 0; --i) {
            int existing = keys[i];
            if (existing != 0) {
                h += EmptyFactory.mixHash32(existing);
            }
        }
        return h;
    }

    @Override
    public final Iterator<CursorPosition> iterator() {
        return new IntHashSetIterator();
    }


    @Override
    public final int size() {
        return this.elementCount + (this.hasZeroKey ? 1 : 0);
    }

    /**
     * Builds an empty table; callers reinsert existing keys themselves. Salt, threshold and mask
     * change only after the array is obtained, and on OutOfMemoryError the previous table is
     * restored before BufferAllocationException is thrown.
     */
    public final void allocate(int arraySize) {
        // Calculate new hash salt and allocate storage.
        int newHashSalt = hashOrderMixer.newKeyMixer(arraySize);
        int[] previousTable = this.table;
        try {
            this.table = new int[arraySize + 1];
        } catch (OutOfMemoryError e) {
            this.table = previousTable;
            throw new BufferAllocationException("Not enough memory to allocate buffers for rehashing: %,d -> %,d", e
                    , new Object[]{this.table == null ? 0 : this.size(), arraySize});
        }

        this.threshold = HashUtils.computeThreshold(arraySize, this.loadFactor);
        this.hashSalt = newHashSalt;
        this.mask = arraySize - 1;
    }


    public final void add(int value) {
        if (value == 0) {
            this.hasZeroKey = true;
        } else {
            int[] keys = this.table;
            int mask = this.mask;
            int slot = this.hash(value) & mask;

            int existing;
            while ((existing = keys[slot]) != 0) {
                if (existing == value) {
                    return;
                }

                slot = slot + 1 & mask;
            }

            // At the threshold the new key is first written into the free slot of the old table,
            // and that whole table, new key included, is then rehashed into the larger one.
            if (this.elementCount == this.threshold) {
                keys = this.table;
                this.allocate(HashUtils.expandCapacityForAdd(this.mask + 1, this.size(), this.loadFactor));
                keys[slot] = value;
                this.reinsertAll(keys);
            } else {
                keys[slot] = value;
            }

            ++this.elementCount;
        }
    }


    @Override
    public final int[] toArray() {
        int[] result = new int[this.size()];
        int resultSize = 0;
        if (this.hasZeroKey) {
            result[0] = 0;
            resultSize = 1;
        }

        int[] keys = this.table;
        int mask = this.mask;

        for (int slot = 0; slot <= mask; ++slot) {
            int existing = keys[slot];
            if (existing != 0) {
                result[resultSize] = existing;
                ++resultSize;
            }
        }
        return result;
    }

    public final class IntHashSetIterator extends LazyIterator {
        public final int limit = IntHashSet.this.mask + 1;
        public int index = -1;
        /**
         * The same cursor object is returned by every step, so callers must read its value before
         * advancing.
         */
        public final CursorPosition cursor = new CursorPosition();

        @Override
        public final Object computeNext() {
            int i = this.index;
            CursorPosition cursor = this.cursor;
            IntHashSet set = IntHashSet.this;
            int limit = this.limit;
            if (i < limit) {
                while (true) {
                    this.index = i + 1;
                    i = this.index;
                    if (i >= limit) {
                        break;
                    }
                    int value = set.table[i];
                    if (value != 0) {
                        cursor.index = i;
                        cursor.value = value;
                        return cursor;
                    }
                }
            }

            // The zero key is reported after all slots.
            i = this.index;
            // Once the slots are used up index equals limit, and the zero key is reported with
            // index limit; the next call ends iteration by setting state 2 and returning null.
            if (i == limit && set.hasZeroKey) {
                cursor.index = i;
                cursor.value = 0;
                this.index = i + 1;
                return cursor;
            } else {
                this.state = 2;
                return null;
            }
        }
    }
}
