/*
 * Iterator over exactly one object. next returns that object and replaces it with the END
 * sentinel; after that, hasNext is false and next throws NoSuchElementException.
 */
package sg.cymeza.voicechat;

import java.util.NoSuchElementException;

public final class SingleItemIterator implements java.util.Iterator<Object> {
    public Object current;

    /**
     * END is compared by identity, so null is a valid item. Passing END to the constructor gives
     * an empty iterator.
     */
    public static final Object END = new Object();

    public SingleItemIterator(Object current) {
        this.current = current;
    }

    @Override
    public boolean hasNext() {
        return this.current != END;
    }

    @Override
    public Object next() {
        Object ret = this.current;
        if (ret != END) {
            this.current = END;
            return ret;
        }
        throw new NoSuchElementException();
    }
}
