/*
 * An unmodifiable iterator over exactly one element: hasNext stays true until next has returned
 * the element once, after which next throws NoSuchElementException.
 */
package sg.cymeza.voicechat;

import java.util.NoSuchElementException;

public final class SingleElementIterator extends com.google.common.collect.UnmodifiableIterator<Object> {
    /**
     * Starts false; a null element is still returned once.
     */
    public boolean done;
    public final Object element;

    public SingleElementIterator(Object element) {
        this.element = element;
    }

    @Override
    public final boolean hasNext() {
        return !this.done;
    }

    @Override
    public final Object next() {
        if (this.done) {
            throw new NoSuchElementException();
        }
        this.done = true;
        return this.element;
    }
}
