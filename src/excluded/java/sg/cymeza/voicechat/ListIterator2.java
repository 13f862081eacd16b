/*
 * Iterates an IndexedCollection by index from zero, reading size() on every check so the bound
 * follows the collection's current size.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ListIterator2 implements Iterator {
    public final IndexedCollection source;
    public int position;

    public ListIterator2(IndexedCollection source) {
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.source.size();
    }

    @Override
    public final Object next() {
        // Past the end it throws NoSuchElementException naming the index, e.g. position 3 on a
        // size-3 collection.
        if (this.position >= this.source.size()) {
            throw new NoSuchElementException(StringFormat.format("Out of bounds index: ", this.position));
        }
        IndexedCollection indexedCollection = this.source;
        int pos = this.position;
        // The position moves on before the read, so get receives the old index.
        this.position = pos + 1;
        return indexedCollection.get(pos);
    }
}
