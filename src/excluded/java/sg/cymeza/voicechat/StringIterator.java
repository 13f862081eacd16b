/*
 * Iterates a DelegatingList's backing collection as Strings without allowing removal.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    public final Iterator delegate;
    
    public StringIterator(DelegatingList list) {
        // The iterator is taken once here, at construction.
        this.delegate = list.delegate.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        // A non-String element throws ClassCastException.
        return (String) this.delegate.next();
    }

    @Override
    public final void remove() {
        // Removal always throws, so the list cannot be changed through this iterator.
        throw new UnsupportedOperationException();
    }
}
