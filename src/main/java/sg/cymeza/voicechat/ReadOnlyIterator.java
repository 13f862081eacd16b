/*
 * Base iterator whose remove always throws UnsupportedOperationException, leaving traversal to
 * subclasses.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;

public abstract class ReadOnlyIterator implements Iterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
