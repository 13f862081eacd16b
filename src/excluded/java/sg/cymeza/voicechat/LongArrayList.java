/*
 * A list of primitive longs kept in the values array, whose first size slots are live. The List
 * methods box and unbox Long at the boundary. Each mutating method calls ensureMutable before it
 * changes anything. The structural changes add, addAll, remove and removeRange also bump modCount.
 * Growth goes through scaleAndOffset on the current size.
 */
package sg.cymeza.voicechat;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class LongArrayList extends MutableListBase implements LongList, MarkerInterface15, RandomAccess {
    /**
     * A shared instance with a zero-length array, no elements and the mutable flag set to false.
     */
    public static final LongArrayList EMPTY = new LongArrayList(new long[0], 0, false);
    /**
     * Capacity can exceed size. Slots from size onward hold no list content.
     */
    public long[] values;
    public int size;

    /**
     * A new mutable list starts with capacity 10 and no elements.
     */
    public LongArrayList() {
        this(new long[10], 0, true);
    }

    public LongArrayList(long[] values, int size, boolean mutable) {
        super(mutable);
        this.values = values;
        this.size = size;
    }

    @Override
    public final boolean add(Object obj) {
        // A non-Long argument fails with ClassCastException, and a null one fails with
        // NullPointerException when it is unboxed.
        addLong((Long) obj);
        return true;
    }

    @Override
    public final void add(int i, Object obj) {
        long longValue = ((Long) obj).longValue();
        ensureMutable();
        // Insertion accepts indexes 0 through size inclusive. An index equal to size appends.
        if (i >= 0) {
            int size = this.size;
            if (i <= size) {
                long[] array = this.values;
                // When there is spare capacity, the tail is shifted right in place. For example,
                // with size 3 and an insert at 1, elements 1 and 2 move to slots 2 and 3.
                if (size < array.length) {
                    System.arraycopy(array, i, array, i + 1, size - i);
                } else {
                    // When the array is full, a larger array is built by copying the head [0, i)
                    // and then the tail one slot further on, which leaves slot i free.
                    long[] grown = new long[MiscUtils2.scaleAndOffset(size, 3, 2, 1)];
                    System.arraycopy(array, 0, grown, 0, i);
                    System.arraycopy(this.values, i, grown, i + 1, this.size - i);
                    this.values = grown;
                }
                this.values[i] = longValue;
                this.size++;
                this.modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(MessageBuilder3.build("Index:", i, ", Size:", this.size));
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = ProtoUtils.CHARSET;
        // Calling getClass on the argument throws NullPointerException for a null collection
        // before anything is added.
        collection.getClass();
        // Any other collection type goes through the superclass path. Another LongArrayList is
        // copied in one bulk arraycopy.
        if (!(collection instanceof LongArrayList)) {
            return super.addAll(collection);
        }
        LongArrayList longArrayList = (LongArrayList) collection;
        int otherSize = longArrayList.size;
        // Adding an empty LongArrayList returns false and leaves the list unchanged.
        if (otherSize == 0) {
            return false;
        }
        int currentSize = this.size;
        // This guards against int overflow of the combined size. For example, a current size of
        // Integer.MAX_VALUE - 5 plus 10 more elements throws OutOfMemoryError.
        if (Integer.MAX_VALUE - currentSize < otherSize) {
            throw new OutOfMemoryError();
        }
        int newSize = currentSize + otherSize;
        long[] array = this.values;
        // The array grows to exactly newSize, with no spare capacity.
        if (newSize > array.length) {
            this.values = Arrays.copyOf(array, newSize);
        }
        System.arraycopy(longArrayList.values, 0, this.values, this.size, longArrayList.size);
        this.size = newSize;
        this.modCount++;
        return true;
    }

    @Override
    public final IndexedList<Long> slice(int newSize) {
        if (newSize < this.size) {
            throw new IllegalArgumentException();
        }
        return new LongArrayList(Arrays.copyOf(this.values, newSize), this.size, true);
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Non-LongArrayList objects use the superclass equality. Two LongArrayLists are compared
        // only over their first size slots, so spare capacity never matters.
        if (!(obj instanceof LongArrayList)) {
            return super.equals(obj);
        }
        LongArrayList longArrayList = (LongArrayList) obj;
        if (this.size != longArrayList.size) {
            return false;
        }
        long[] currentSizeKb = longArrayList.values;
        for (int i = 0; i < this.size; i++) {
            if (this.values[i] != currentSizeKb[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return Long.valueOf(this.values[index]);
    }

    @Override
    public final int hashCode() {
        int result = 1;
        for (int i = 0; i < this.size; i++) {
            // Folds each element's ProtoUtils.hashLong value into the result with the 31
            // multiplier, starting from 1. An empty list hashes to 1.
            result = (result * 31) + ProtoUtils.hashLong(this.values[i]);
        }
        return result;
    }

    @Override
    public final int indexOf(Object obj) {
        // Null or non-Long arguments give -1. Otherwise a linear scan returns the first matching
        // index.
        if (!(obj instanceof Long)) {
            return -1;
        }
        long longValue = ((Long) obj).longValue();
        int size = this.size;
        for (int i = 0; i < size; i++) {
            if (this.values[i] == longValue) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        long[] array = this.values;
        long oldValue = array[i];
        int currentSize = this.size;
        // The tail is shifted left over the removed slot, and the shift is skipped when the last
        // element is removed. For example, with size 5, removing index 2 copies 2 elements from
        // slots 3 and 4 into slots 2 and 3.
        if (i < currentSize - 1) {
            System.arraycopy(array, i + 1, array, i, (currentSize - i) - 1);
        }
        this.size--;
        this.modCount++;
        return Long.valueOf(oldValue);
    }

    @Override
    public final void removeRange(int fromIndex, int toIndex) {
        ensureMutable();
        // Only the order of the bounds is checked here. For example, with size 6, removeRange(1,
        // 3) moves elements 3 to 5 down to slots 1 to 3, and size becomes 4.
        if (toIndex < fromIndex) {
            throw new IndexOutOfBoundsException("toIndex < fromIndex");
        }
        long[] array = this.values;
        System.arraycopy(array, toIndex, array, fromIndex, this.size - toIndex);
        this.size -= toIndex - fromIndex;
        this.modCount++;
    }

    @Override
    public final Object set(int index, Object obj) {
        // Replaces the element in place and returns the previous value. Size is unchanged.
        long longValue = ((Long) obj).longValue();
        ensureMutable();
        checkIndex(index);
        long[] selectedValuesRef = this.values;
        long selectedValueRef = selectedValuesRef[index];
        selectedValuesRef[index] = longValue;
        return Long.valueOf(selectedValueRef);
    }

    @Override
    public final int size() {
        return this.size;
    }

    public final void checkIndex(int i) {
        // Valid indexes run from 0 to size - 1. For example, an empty list rejects every index.
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(MessageBuilder3.build("Index:", i, ", Size:", this.size));
        }
    }

    public final void addLong(long l) {
        ensureMutable();
        int currentSize = this.size;
        long[] array = this.values;
        // The array is replaced only when size has reached capacity. Otherwise the value goes into
        // the next free slot.
        if (currentSize == array.length) {
            long[] grown = new long[MiscUtils2.scaleAndOffset(currentSize, 3, 2, 1)];
            System.arraycopy(array, 0, grown, 0, currentSize);
            this.values = grown;
        }
        this.values[this.size++] = l;
    }
}
