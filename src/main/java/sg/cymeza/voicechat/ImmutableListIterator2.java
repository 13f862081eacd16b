/*
 * Read-only ListIterator base in which set and add always throw UnsupportedOperationException;
 * navigation comes from ReadOnlyIterator or subclasses.
 */
package sg.cymeza.voicechat;

import java.util.ListIterator;

public abstract class ImmutableListIterator2 extends ReadOnlyIterator implements ListIterator {
    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }
}
