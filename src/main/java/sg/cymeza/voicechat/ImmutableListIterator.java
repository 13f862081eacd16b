package sg.cymeza.voicechat;

import java.util.ListIterator;

/**
 * A list iterator that rejects {@link #set} and {@link #add}.
 */
public abstract class ImmutableListIterator extends ReadOnlyIterator implements ListIterator {

    /**
     * Both mutators always throw, so nothing can modify the list through this iterator.
     */
    @Override
    public final void add(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object e) {
        throw new UnsupportedOperationException();
    }
}
