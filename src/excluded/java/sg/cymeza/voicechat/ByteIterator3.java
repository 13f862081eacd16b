/*
 * Walks the bytes of a zzef object one at a time, from index 0 up to the limit that zzd() returned
 * when the iterator was built.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.auth.zzef;

import java.util.NoSuchElementException;

public final class ByteIterator3 extends ByteIteratorBase {
    public int position;
    public final zzef bytes;
    public final int limit;

    public ByteIterator3(zzef bytes) {
        super(0);
        this.bytes = bytes;
        this.limit = bytes.zzd();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.limit;
    }

    @Override
    public final byte nextByte() {
        final int position = this.position;
        // Past the limit, nextByte throws NoSuchElementException and position stays where it is.
        if (position < this.limit) {
            this.position = position + 1;
            return this.bytes.zzb(position);
        }
        throw new NoSuchElementException();
    }
}
