/*
 * List iterator over positions 0 to size that fetches each element through the subclass's get
 * method. A single cursor moves forward and backward, and every mutating call throws
 * UnsupportedOperationException.
 */
package sg.cymeza.voicechat;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class ReadOnlyListIterator<E> extends com.google.common.collect.UnmodifiableIterator<E> implements ListIterator<E> {

    public final int size;
    public int index;

    /**
     * The index may equal size, which puts the cursor past the last element. Any value outside 0
     * to size fails the position check.
     */
    public ReadOnlyListIterator(int size, int index) {
        com.google.common.base.Preconditions.checkPositionIndex(index, size);
        this.size = size;
        this.index = index;
    }

    public abstract E get(int index);

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final E next() {
        if (!hasNext()) throw new NoSuchElementException();
        // next reads at the cursor and then advances, while previous steps back first and then
        // reads. So next followed by previous returns the same element: from index 2, next reads 2
        // and leaves 3, and previous reads 2 again.
        return get(index++);
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final E previous() {
        if (!hasPrevious()) throw new NoSuchElementException();
        return get(--index);
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final int previousIndex() {
        // Returns -1 at the start, as ListIterator requires.
        return index - 1;
    }

    public final void rejectSet(Object type) {
        throw new UnsupportedOperationException();
    }

    public final void rejectAdd(Object type) {
        throw new UnsupportedOperationException();
    }

    /**
     * {@code ReadOnlyListIterator} does not support {@link #set} operation.
     */
    @Override
    public final void set(E type) {
        rejectSet(type);
    }

    /**
     * {@code ReadOnlyListIterator} does not support {@link #add} operation.
     */
    @Override
    public final void add(E type) {
        rejectAdd(type);
    }
}
