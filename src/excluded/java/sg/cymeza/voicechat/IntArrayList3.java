/*
 * A growable list of primitive ints that also serves the boxed List API. Values live in array
 * slots 0 to size-1, and capacity beyond size is spare. Every mutator calls checkMutable first.
 * Boxed add, set and get convert through Integer, so a null or non-Integer argument fails on the
 * cast or unboxing. The indexed add, addAll, remove and removeRange bump modCount; set replaces a
 * value in place and leaves modCount alone.
 */
package sg.cymeza.voicechat;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class IntArrayList3 extends MutableListBase implements RandomAccess, MutableIntList, PrimitiveCollection {
    /**
     * Shared zero-length instance, built with mutable false.
     */
    public static final IntArrayList3 EMPTY;
    public int[] array;
    public int size;

    static {
        IntArrayList3 emptyList = new IntArrayList3(new int[0], 0, false);
        EMPTY = emptyList;
    }

    /**
     * Starts with room for 10 values and a size of 0.
     */
    public IntArrayList3() {
        this(new int[10], 0, true);
    }

    /**
     * Keeps the given array itself as storage, so size must not exceed its length.
     */
    public IntArrayList3(int[] values, int size, boolean mutable) {
        super(mutable);
        this.array = values;
        this.size = size;
    }

    public final void addInt(int i) {
        checkMutable();
        int i2 = this.size;
        int[] values = this.array;
        if (i2 == values.length) {
            // When the array is full, a larger one is sized from MiscUtils2.scaleAndOffset of the
            // current size, the live values are copied over, and then the value is appended.
            int[] grown = new int[MiscUtils2.scaleAndOffset(i2, 3, 2, 1)];
            System.arraycopy(values, 0, grown, 0, i2);
            this.array = grown;
        }
        int i3 = this.size;
        this.size = i3 + 1;
        this.array[i3] = i;
    }

    @Override
    public final void add(int i, Object obj) {
        int intValue = (Integer) obj;
        checkMutable();
        int i2 = this.size;
        // Index size is allowed and appends; below 0 or above size throws.
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException(MessageBuilder3.format("Index:", i, ", Size:", i2));
        }
        int[] values = this.array;
        int length = values.length;
        int i3 = this.size;
        if (length == i3) {
            // When full, the copy into the new array is split in two so that slot i stays open.
            // Values before i keep their place and the rest move up one. Otherwise they shift up
            // inside the same array.
            int[] grown = new int[MiscUtils2.scaleAndOffset(i3, 3, 2, 1)];
            System.arraycopy(values, 0, grown, 0, i);
            System.arraycopy(this.array, i, grown, i + 1, this.size - i);
            this.array = grown;
        } else {
            System.arraycopy(values, i, values, i + 1, i3 - i);
        }
        this.array[i] = intValue;
        this.size++;
        this.modCount++;
    }

    @Override
    public final boolean add(Object obj) {
        addInt((Integer) obj);
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        checkMutable();
        Charset charset = TextEncoding.CHARSET;
        Objects.requireNonNull(collection);
        // Other collection types take the base-class element-by-element path; only another
        // IntArrayList3 gets the bulk array copy.
        if (!(collection instanceof IntArrayList3)) {
            return super.addAll(collection);
        }
        IntArrayList3 other = (IntArrayList3) collection;
        int i = other.size;
        // Adding an empty IntArrayList3 changes nothing and returns false.
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // Checks that the int sum of both sizes cannot overflow before that sum is used as a
        // length.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        int[] values = this.array;
        // Capacity grows to exactly the combined size. For example, size 8 with capacity 10 plus 5
        // values gives a 13-slot array.
        if (i3 > values.length) {
            this.array = Arrays.copyOf(values, i3);
        }
        System.arraycopy(other.array, 0, this.array, this.size, other.size);
        this.size = i3;
        this.modCount++;
        return true;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(MessageBuilder3.format("Index:", i, ", Size:", this.size));
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two lists are equal when their sizes match and each live slot holds the same value;
        // spare capacity is ignored. Objects of other types go to the base-class comparison.
        if (this != obj) {
            if (!(obj instanceof IntArrayList3)) {
                return super.equals(obj);
            }
            IntArrayList3 other = (IntArrayList3) obj;
            if (this.size != other.size) {
                return false;
            }
            int[] otherValues = other.array;
            for (int i = 0; i < this.size; i++) {
                if (this.array[i] != otherValues[i]) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return this.array[i];
    }

    public final int getInt(int i) {
        checkIndex(i);
        return this.array[i];
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-multiplier scheme as List.hashCode, and an Integer hashes to its own
        // value, so the result matches a boxed list with the same contents. For example, [1, 2]
        // gives (1*31+1)*31+2 = 994.
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            i = (i * 31) + this.array[i2];
        }
        return i;
    }

    @Override
    public final int indexOf(Object obj) {
        // Non-Integer arguments, null included, return -1. Otherwise the scan returns the first
        // matching index from the front.
        if (!(obj instanceof Integer)) {
            return -1;
        }
        int intValue = ((Integer) obj).intValue();
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            if (this.array[i2] == intValue) {
                return i2;
            }
        }
        return -1;
    }

    @Override
    public final FrozenList sliceFrom(int i) {
        // Returns a mutable copy with capacity i and the same size. An i below size is rejected
        // because the copy would cut off values.
        if (i >= this.size) {
            return new IntArrayList3(Arrays.copyOf(this.array, i), this.size, true);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final Object remove(int i) {
        checkMutable();
        checkIndex(i);
        int[] values = this.array;
        int i2 = values[i];
        int i3 = this.size;
        // Removing the last element needs no shift; otherwise the later values slide down one
        // slot.
        if (i < i3 - 1) {
            System.arraycopy(values, i + 1, values, i, (i3 - i) - 1);
        }
        this.size--;
        this.modCount++;
        return i2;
    }

    @Override
    public final void removeRange(int i, int i2) {
        checkMutable();
        if (i2 < i) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        int[] values = this.array;
        // Moves the tail that starts at toIndex down to fromIndex. For size 5 and the range 1 to
        // 3, slots 3 and 4 move to 1 and 2 and size becomes 3.
        System.arraycopy(values, i2, values, i, this.size - i2);
        this.size -= i2 - i;
        this.modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        int intValue = (Integer) obj;
        checkMutable();
        checkIndex(i);
        int[] values = this.array;
        int i2 = values[i];
        values[i] = intValue;
        return i2;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
