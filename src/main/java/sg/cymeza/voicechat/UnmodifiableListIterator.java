/*
 * Base for list iterators whose add and set always throw UnsupportedOperationException; both
 * methods are final, so subclasses cannot enable them.
 */
package sg.cymeza.voicechat;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator extends ReadOnlyIterator implements ListIterator {
    @Override // java.util.ListIterator
    public final void add(final Object e) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final void set(final Object e) {
        throw new UnsupportedOperationException();
    }
}
