package sg.cymeza.voicechat;

import java.util.NoSuchElementException;

/**
 * Yields element exactly once, even when it is null. Any later next() throws
 * NoSuchElementException.
 */
public final class SingleElementIterator extends ByteIterator2 {
    public boolean done;
    public final Object element;

    public SingleElementIterator(Object obj) {
        super(1);
        this.element = obj;
    }

    @Override // sg.cymeza.voicechat.ByteIterator2
    public final boolean hasNext() {
        return !this.done;
    }

    @Override // sg.cymeza.voicechat.ByteIterator2
    public final Object next() {
        if (this.done) {
            throw new NoSuchElementException();
        }
        this.done = true;
        return this.element;
    }
}
