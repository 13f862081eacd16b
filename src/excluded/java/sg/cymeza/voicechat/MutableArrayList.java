/*
 * Implements a growable array-backed list whose mutators call checkMutable first and bump modCount
 * afterwards. Indexes are checked against the logical size rather than the array length. A full
 * array grows by half plus one, and slice copies the contents into a fresh mutable list with the
 * requested capacity.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;
import java.util.RandomAccess;

public final class MutableArrayList<E> extends AbstractMutableList<E> implements RandomAccess {
    /**
     * Shared empty instance with a zero-length array, built with isMutable set to false.
     */
    public static final MutableArrayList<Object> EMPTY = new MutableArrayList(new Object[0], 0, false);
    public E[] elements;
    public int size;

    public MutableArrayList(E[] elements, int size, boolean isMutable) {
        super(isMutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int index, E element) {
        checkMutable();
        // An index equal to size is allowed and appends at the end; negative or larger indexes
        // throw.
        if (index >= 0) {
            int position = index;
            int currentSize = this.size;
            if (position > currentSize) {
                throw new IndexOutOfBoundsException(MessageBuilder3.concat("Index:", position, ", Size:", this.size));
            }
            E[] array = this.elements;
            // With spare room the tail shifts right by one in place: for example, with size 3 and
            // length 5, inserting at 1 moves elements 1..2 into slots 2..3.
            if (currentSize < array.length) {
                System.arraycopy(array, position, array, position + 1, currentSize - position);
            } else {
                // No spare room: copy into a larger array, leaving a gap at the insert position
                Object[] grown = new Object[MiscUtils2.scaleAndOffset(currentSize, 3, 2, 1)];
                System.arraycopy(array, 0, grown, 0, position);
                System.arraycopy(this.elements, position, grown, position + 1, this.size - position);
                this.elements = (E[]) grown;
            }
            this.elements[position] = element;
            this.size++;
            this.modCount++;
            return;
        }
        throw new IndexOutOfBoundsException(MessageBuilder3.concat("Index:", index, ", Size:", this.size));
    }

    @Override
    public final boolean add(E element) {
        checkMutable();
        int currentSize = this.size;
        E[] array = this.elements;
        if (currentSize == array.length) {
            // Growth example: a full array of length 4 becomes 4*3/2+1 = 7, and length 0 becomes
            // 1, so even the empty starting array can grow.
            this.elements = Arrays.copyOf(array, ((currentSize * 3) / 2) + 1);
        }
        E[] target = this.elements;
        int slot = this.size;
        this.size = slot + 1;
        target[slot] = element;
        this.modCount++;
        return true;
    }

    /**
     * The argument is the new array length and must be at least size. The result is always
     * mutable, even when this list is not, and it gets its own array, so later adds or removes on
     * either list don't show in the other.
     */
    @Override
    public final IndexedList<E> slice(int capacity) {
        if (capacity < this.size) {
            throw new IllegalArgumentException();
        }
        E[] source = this.elements;
        Object[] copyOf = Arrays.copyOf(source, capacity);
        return new MutableArrayList(copyOf, this.size, true);
    }

    @Override
    public final E get(int index) {
        checkIndex(index);
        return this.elements[index];
    }

    @Override
    public final E remove(int index) {
        checkMutable();
        checkIndex(index);
        E[] array = this.elements;
        E removed = array[index];
        int currentSize = this.size;
        // This is the number of elements after index. For example, size 5 and index 2 give tail 2,
        // while removing the last element gives 0 and skips the copy.
        int tail = (currentSize - index) - 1;
        if (tail > 0) {
            System.arraycopy(array, index + 1, array, index, tail);
        }
        this.size--;
        this.modCount++;
        return removed;
    }

    @Override
    public final E set(int index, E element) {
        checkMutable();
        checkIndex(index);
        E[] array = this.elements;
        E previous = array[index];
        array[index] = element;
        this.modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }

    /**
     * Bounds come from size, not the array length, so spare capacity slots can never be read or
     * overwritten through get or set.
     */
    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(MessageBuilder3.concat("Index:", index, ", Size:", this.size));
        }
    }
}
