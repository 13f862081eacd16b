/*
 * Walks the bytes of a zzhm in order from index 0, handing each out through nextByte, while next
 * returns the same byte boxed by way of nextValue. The length comes from zzb() once, in the
 * constructor, and remove always throws UnsupportedOperationException.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.measurement.zzhm;

import java.util.NoSuchElementException;

public final class ByteIterator implements ByteValueIterator {
    public final zzhm bytes;
    public int position;
    public final int size;

    public ByteIterator(zzhm bytes) {
        this.bytes = bytes;
        this.size = bytes.zzb();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final Object next() {
        return this.nextValue();
    }

    @Override
    public final void remove() {
        this.throwRemoveUnsupported();
    }

    public final void throwRemoveUnsupported() {
        throw new UnsupportedOperationException();
    }

    public final Object nextValue() {
        return this.nextByte();
    }

    @Override
    public final byte nextByte() {
        int position = this.position;
        // Asking past the end throws NoSuchElementException and leaves position unchanged, so
        // hasNext stays false afterwards.
        if (position >= this.size) {
            throw new NoSuchElementException();
        } else {
            this.position = position + 1;
            return this.bytes.zzb(position);
        }
    }
}
