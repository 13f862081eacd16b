/*
 * Base for byte iterators: next returns the subclass's nextByte boxed as a Byte, and remove always
 * throws UnsupportedOperationException.
 */
package sg.cymeza.voicechat;

import java.util.Iterator;

public abstract class ByteIterator2 implements Iterator {
    public ByteIterator2(int type) {
        this.type = type;
    }

    public abstract byte nextByte();

    @Override
    public Object next() {
        // The switch has only a default branch, so type does not change the result.
        switch (type) {
            default:
                return nextByte();
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public final int type;
}
