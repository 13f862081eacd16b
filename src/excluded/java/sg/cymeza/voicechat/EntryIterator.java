/*
 * Wraps an iterator over map entries and passes hasNext and remove through to it. next returns
 * each entry unchanged unless its value is a LazyMarker, in which case it returns a new LazyEntry
 * that holds the original entry.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator<K> implements Iterator {
    public final Iterator<Map.Entry<K, Object>> delegate;

    public EntryIterator(Iterator<Map.Entry<K, Object>> it) {
        this.delegate = it;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry<K, Object> next = this.delegate.next();
        if (next.getValue() instanceof LazyMarker) {
            // A new wrapper is made on every call, so two passes over the same entry give two
            // distinct objects.
            LazyEntry lazyEntry = new LazyEntry<>();
            lazyEntry.entry = next;
            return lazyEntry;
        }
        return next;
    }

    @Override
    public final void remove() {
        this.delegate.remove();
    }
}
