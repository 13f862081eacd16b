/*
 * Caches the next value from computeNext so that repeated hasNext calls compute it only once.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class LazyIterator<E> implements Iterator<E> {
    public E nextValue;
    // 0: next value not computed yet, 1: next value ready
    public int state;

    @Override
    public final boolean hasNext() {
        // state is set to 1 before computeNext runs, so an implementation can change it during
        // that call to make hasNext report false.
        if (this.state == 0) {
            this.state = 1;
            this.nextValue = computeNext();
        }
        return this.state == 1;
    }

    @Override
    public final E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Resetting state makes the next hasNext call compute a fresh value.
        this.state = 0;
        return this.nextValue;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public abstract E computeNext();
}
