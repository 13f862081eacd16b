/*
 * Bidirectional list iterator over a fixed count of positions, with subclasses supplying each
 * element through elementAt. The cursor sits between elements and ranges from 0 to size. next
 * returns the element at the cursor and then advances. previous steps back and returns the element
 * there, so after next on index 0, previous returns index 0 again.
 */
package sg.cymeza.voicechat;

import java.util.NoSuchElementException;

public abstract class IndexedIterator2 extends ReadOnlyListIterator {
    public final int size;
    public int cursor;

    public IndexedIterator2(int size, int position) {
        // The starting position is checked against size before either field is set.
        IndexChecks.checkPosition(position, size);
        this.size = size;
        this.cursor = position;
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.cursor;
        this.cursor = i + 1;
        return elementAt(i);
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.cursor - 1;
        this.cursor = i;
        return elementAt(i);
    }

    @Override
    public final int previousIndex() {
        return this.cursor - 1;
    }

    public abstract Object elementAt(int index);
}
