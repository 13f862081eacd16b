/*
 * Walks the bytes of a zzgx one at a time, from index 0 up to the size read once at construction.
 * hasNext and zza share position, which only moves forward.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.fido.zzgx;

import java.util.NoSuchElementException;

public final class ProtoByteIterator extends AbstractByteIterator {
    public final zzgx bytes;
    public int position;
    public final int size;

    public ProtoByteIterator(zzgx source) {
        super(1);
        this.bytes = source;
        this.size = source.zzd();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final byte zza() {
        // Past the end this throws NoSuchElementException instead of reading; otherwise it returns
        // the byte at position and then advances it.
        int current = this.position;
        if (current >= this.size) {
            throw new NoSuchElementException();
        }

        this.position = current + 1;
        return this.bytes.zzb(current);
    }
}
