package sg.cymeza.voicechat;

import java.util.ListIterator;

/**
 * Read-only list iterator for DelegatingList: moves and reads through the delegate's iterator,
 * while set, add and remove always throw. The delegate iterator is taken once, at construction.
 */
public final class DelegatingListIterator implements ListIterator {
    public final ListIterator delegate;

    public DelegatingListIterator(DelegatingList list, int index) {
        this.delegate = list.delegate.listIterator(index);
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return (String) this.delegate.next();
    }

    @Override
    public final boolean hasPrevious() {
        return this.delegate.hasPrevious();
    }

    @Override
    public final Object previous() {
        return (String) this.delegate.previous();
    }

    @Override
    public final int nextIndex() {
        return this.delegate.nextIndex();
    }

    @Override
    public final int previousIndex() {
        return this.delegate.previousIndex();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }
}
