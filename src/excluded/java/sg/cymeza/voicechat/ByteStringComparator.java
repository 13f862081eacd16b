/*
 * Orders two zzgx byte strings lexicographically: both are walked in step with ProtoByteIterator,
 * and the first pair of bytes that differ decides the order.
 */
package sg.cymeza.voicechat;

import com.google.android.gms.internal.fido.zzgx;

import java.util.Comparator;

public final class ByteStringComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        zzgx first = (zzgx) obj;
        zzgx second = (zzgx) obj2;
        ProtoByteIterator protoByteIterator = new ProtoByteIterator(first);
        ProtoByteIterator protoByteIterator2 = new ProtoByteIterator(second);
        while (protoByteIterator.hasNext() && protoByteIterator2.hasNext()) {
            // Masking with 255 compares bytes as unsigned values, so 0x80 (128) sorts after 0x7F
            // (127) instead of counting as -128.
            int compareTo = Integer.valueOf(protoByteIterator.nextByte() & 255).compareTo(Integer.valueOf(protoByteIterator2.nextByte() & 255));
            if (compareTo != 0) {
                return compareTo;
            }
        }
        // When every shared byte matches, the comparison falls back to the zzd() value of each
        // string.
        return Integer.valueOf(first.zzd()).compareTo(Integer.valueOf(second.zzd()));
    }
}
