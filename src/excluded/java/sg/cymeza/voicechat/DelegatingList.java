/*
 * Read-only list view that forwards itemAt, asList, get and size to a wrapped ChainedList, and
 * builds its iterators around itself. AbstractList's add, set and remove are not overridden, so
 * those calls throw UnsupportedOperationException.
 */
package sg.cymeza.voicechat;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class DelegatingList extends AbstractList implements RandomAccess, ChainedList {
    public final ChainedList delegate;

    public DelegatingList(ChainedList delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object itemAt(int index) {
        return delegate.itemAt(index);
    }

    @Override
    public final List asList() {
        return delegate.asList();
    }

    @Override
    public final Object get(int index) {
        // The delegate is the LazyUtf8List that created this view (LazyUtf8List.getUnmodifiableView).
        return ((LazyUtf8List) delegate).get(index);
    }

    @Override
    public final Iterator iterator() {
        return new StringIterator(this);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new DelegatingListIterator(this, index);
    }

    @Override
    public final int size() {
        return delegate.size();
    }

    /**
     * copy returns this same view rather than a new list, so a "copy" still reflects any later
     * change in the delegate.
     */
    @Override
    public final ChainedList copy() {
        return this;
    }
}
