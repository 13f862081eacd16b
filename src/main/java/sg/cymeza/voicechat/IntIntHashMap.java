package sg.cymeza.voicechat;

import com.carrotsearch.hppc.BufferAllocationException;
import com.carrotsearch.hppc.HashOrderMixing;
import com.carrotsearch.hppc.HashOrderMixingStrategy;

import java.util.Iterator;

/**
 * Open-addressing int-to-int map with linear probing. Key 0 marks an empty slot, so a real zero
 * key is kept in the extra last array slot and flagged by hasZeroKey.
 */
public class IntIntHashMap implements Iterable<CursorPosition3>, Cloneable {
    public final double loadFactor;
    public boolean hasZeroKey;
    public int[] keys;
    public int hashMixer;
    public int mask;
    public HashOrderMixingStrategy hashOrderMixer;
    public int assigned;
    public int resizeThreshold;
    public int[] values;

    public IntIntHashMap() {
        this(4, HashOrderMixing.defaultStrategy());
    }

    public IntIntHashMap(int i, HashOrderMixingStrategy hashOrderMixer) {
        this.hashOrderMixer = hashOrderMixer;
        HashUtils.checkLoadFactor(0.75d);
        this.loadFactor = 0.75d;
        // keys is null on a new instance, so the buffers are sized for i entries at load factor
        // 0.75.
        if (i > this.resizeThreshold || this.keys == null) {
            int[] oldKeys = this.keys;
            int[] oldValues = this.values;
            allocateBuffers(HashUtils.minBufferSize(i, 0.75d));
            if (oldKeys == null || size() == 0) {
                return;
            }
            rehash(oldKeys, oldValues);
        }
    }

    public final void put(int i, int i2) {
        int i3 = this.mask;
        if (i == 0) {
            // the zero key lives in the extra slot after the table
            this.hasZeroKey = true;
            // Index mask + 1 is the extra slot past the probed table, because the arrays hold
            // capacity + 1 entries.
            int i5 = i3 + 1;
            int previous = this.values[i5];
            this.values[i5] = i2;
            return;
        }
        int[] keyArray = this.keys;
        int hash = hash(i);
        while (true) {
            // Masking wraps the probe back to the start, so the zero-key slot at mask + 1 is never
            // reached by probing.
            hash = hash & i3;
            int i7 = keyArray[hash];
            if (i7 == 0) {
                break;
            }
            if (i7 == i) {
                int[] valueArray = this.values;
                int i8 = valueArray[hash];
                valueArray[hash] = i2;
                return;
            }
            hash++;
        }
        // Growth happens only when a new key arrives at the threshold. The pair is written into
        // the old arrays at the free slot, so rehash moves it along with the rest.
        if (this.assigned == this.resizeThreshold) {
            int[] prevKeys = this.keys;
            int[] prevValues = this.values;
            allocateBuffers(HashUtils.nextBufferSize(this.mask + 1, size(), this.loadFactor));
            prevKeys[hash] = i;
            prevValues[hash] = i2;
            rehash(prevKeys, prevValues);
        } else {
            keyArray[hash] = i;
            this.values[hash] = i2;
        }
        // assigned counts non-zero keys only. size() adds one for the zero key.
        this.assigned++;
    }

    @Override // java.lang.Object
    public final Object clone() {
        try {
            IntIntHashMap intIntHashMap = (IntIntHashMap) super.clone();
            // The arrays are copied so the clone and the original can change independently.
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
     * Reinserts every non-zero key from the given arrays into the current ones, which must be
     * freshly allocated and empty. The zero-key slot is copied across first.
     */
    public final void rehash(int[] fromKeys, int[] fromValues) {
        int[] newKeys = this.keys;
        int[] newValues = this.values;
        int i = this.mask;
        newKeys[newKeys.length - 1] = fromKeys[fromKeys.length - 1];
        newValues[newValues.length - 1] = fromValues[fromKeys.length - 1];
        // Scanning starts below the last index, so the zero-key slot is not reinserted as an
        // ordinary key.
        int length = fromKeys.length - 1;
        while (true) {
            length--;
            if (length < 0) {
                return;
            }
            int i2 = fromKeys[length];
            if (i2 != 0) {
                int hash = hash(i2);
                while (true) {
                    hash &= i;
                    if (newKeys[hash] == 0) {
                        break;
                    } else {
                        hash++;
                    }
                }
                newKeys[hash] = i2;
                newValues[hash] = fromValues[length];
            }
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Equal means same class, same size, and every entry of obj present here with the same
        // value. Slot layout and mixer do not matter.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IntIntHashMap intIntHashMap = (IntIntHashMap) getClass().cast(obj);
        if (intIntHashMap.size() != size()) {
            return false;
        }
        LazyIterator t = intIntHashMap.new EntryIterator();
        while (t.hasNext()) {
            CursorPosition3 next = (CursorPosition3) t.next();
            int i = next.key;
            if (i != 0) {
                int[] keyArray = this.keys;
                int i2 = this.mask;
                int hash = hash(i);
                while (true) {
                    hash &= i2;
                    int i3 = keyArray[hash];
                    if (i3 == 0) {
                        return false;
                    }
                    if (i3 == i) {
                        break;
                    }
                    hash++;
                }
            } else if (!this.hasZeroKey) {
                return false;
            }
            // get returns 0 for a missing key, so the probe above first confirms that the key
            // exists.
            if (get(i) != next.value) {
                return false;
            }
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A fixed term for the zero key. Entry hashes are summed, so the result does not depend on
        // slot order.
        int i = this.hasZeroKey ? -559038737 : 0;
        LazyIterator t = new EntryIterator();
        while (t.hasNext()) {
            CursorPosition3 next = (CursorPosition3) t.next();
            i += EmptyFactory.mixHash32(next.key) + EmptyFactory.mixHash32(next.value);
        }
        return i;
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

    public int hash(int i) {
        // Keys are XORed with hashMixer, which is chosen anew on each allocation, before mixing.
        return EmptyFactory.mixHash32(i ^ this.hashMixer);
    }

    /**
     * A missing key returns 0, which cannot be told apart from a stored 0.
     */
    public final int get(int i) {
        if (i == 0) {
            if (this.hasZeroKey) {
                return this.values[this.mask + 1];
            }
            return 0;
        }
        int[] keyArray = this.keys;
        int i2 = this.mask;
        int hash = hash(i) & i2;
        while (true) {
            int i3 = keyArray[hash];
            // An empty slot ends the probe chain, so the key is absent.
            if (i3 == 0) {
                return 0;
            }
            if (i3 == i) {
                return this.values[hash];
            }
            hash = (hash + 1) & i2;
        }
    }

    /**
     * i is the table capacity, and both arrays get one more slot for the zero key. On
     * out-of-memory the old arrays are put back and BufferAllocationException is thrown.
     */
    public final void allocateBuffers(int i) {
        int q = this.hashOrderMixer.newKeyMixer(i);
        int[] oldKeys = this.keys;
        int[] oldValues = this.values;
        try {
            this.keys = new int[i + 1];
            this.values = new int[i + 1];
            this.resizeThreshold = HashUtils.expandAtCount(i, this.loadFactor);
            this.hashMixer = q;
            this.mask = i - 1;
        } catch (OutOfMemoryError e) {
            this.keys = oldKeys;
            this.values = oldValues;
            throw new BufferAllocationException("Not enough memory to allocate buffers for rehashing: %,d -> %,d", e, Integer.valueOf(this.mask + 1), Integer.valueOf(i));
        }
    }

    /**
     * Visits slots 0..mask in order, then the zero key last. One entry object is reused, so each
     * returned entry is overwritten by the next call.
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
            int i2 = this.index;
            CursorPosition3 cursorPosition3 = this.entry;
            IntIntHashMap intIntHashMap = IntIntHashMap.this;
            int i3 = this.limit;
            if (i2 < i3) {
                while (true) {
                    this.index = i2 + 1;
                    i2 = this.index;
                    if (i2 >= i3) {
                        break;
                    }
                    int i = intIntHashMap.keys[i2];
                    if (i != 0) {
                        cursorPosition3.index = i2;
                        cursorPosition3.key = i;
                        cursorPosition3.value = intIntHashMap.values[i2];
                        return cursorPosition3;
                    }
                }
            }
            int i4 = this.index;
            // index equals limit only right after the scan. Bumping it past limit yields the zero
            // key once.
            if (i4 == i3 && intIntHashMap.hasZeroKey) {
                cursorPosition3.index = i4;
                cursorPosition3.key = 0;
                cursorPosition3.value = intIntHashMap.values[i3];
                this.index = i4 + 1;
                return cursorPosition3;
            }
            this.state = 2;
            return null;
        }
    }
}
