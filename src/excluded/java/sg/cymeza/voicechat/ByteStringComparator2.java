/*
 * Orders byte strings by their bytes, compared one at a time as unsigned values, and falls back to
 * comparing the values each string's zzd() returns once one iterator runs out.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.play_billing.zzbq;

import java.util.Comparator;

public final class ByteStringComparator2 implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        zzbq byteString3 = (zzbq) obj;
        zzbq byteString4 = (zzbq) obj2;
        ByteStringIterator byteStringIterator = new ByteStringIterator(byteString3);
        ByteStringIterator byteStringIterator2 = new ByteStringIterator(byteString4);
        while (byteStringIterator.hasNext() && byteStringIterator2.hasNext()) {
            // Masking with 255 makes bytes unsigned, so 0x80 counts as 128 and sorts after 0x7F
            // (127) instead of as -128.
            int compareTo = Integer.valueOf(byteStringIterator.nextByte() & 255).compareTo(Integer.valueOf(byteStringIterator2.nextByte() & 255));
            if (compareTo != 0) {
                return compareTo;
            }
        }
        // Reached only when every byte both iterators yielded was equal.
        return Integer.valueOf(byteString3.zzd()).compareTo(Integer.valueOf(byteString4.zzd()));
    }
}
