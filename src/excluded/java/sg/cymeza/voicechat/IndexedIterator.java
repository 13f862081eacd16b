/*
 * Bidirectional list iterator over a fixed number of positions. Subclasses supply getElement, and
 * this class keeps a cursor that sits between elements, ranging from 0 to size inclusive. next
 * reads at the cursor and then advances it, while previous steps back and then reads, so calling
 * next and then previous returns the same element.
 */
package sg.cymeza.voicechat;

import java.util.NoSuchElementException;

public abstract class IndexedIterator extends ImmutableListIterator3 {
    public final int size;
    public int index;

    public abstract Object getElement(int i);

    public IndexedIterator(int i, int i2) {
        // The start position may equal size, meaning the cursor is after the last element, but may
        // not exceed it: for size 3, a start of 3 is allowed and a start of 4 throws.
        if (i2 < 0 || i2 > i) {
            throw new IndexOutOfBoundsException(IndexMessages.badPositionIndex(i2, i, "index"));
        }
        this.size = i;
        this.index = i2;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.index;
            // The cursor moves before getElement is called, so a throwing getElement still leaves
            // the cursor advanced.
            this.index = i + 1;
            return getElement(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.index - 1;
            this.index = i;
            return getElement(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }
}
