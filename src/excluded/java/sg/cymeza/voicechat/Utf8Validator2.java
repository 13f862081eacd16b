/*
 * Checks that a byte range holds well-formed UTF-8. It reads each sequence from its lead byte and
 * rejects bad continuation bytes, overlong forms and surrogates.
 */
package sg.cymeza.voicechat;

public abstract class Utf8Validator2 {

    public static boolean isWellFormedUtf8(int start, int end, byte[] src) {
        int i = start;
        // Fast path that skips the leading run of ASCII bytes, which are non-negative as signed
        // Java bytes.
        while (i < end && src[i] >= 0) {
            i++;
        }
        while (i < end) {
            int byte1 = src[i++];
            if (byte1 < 0) { // Negative are start of multibyte sequences
                if (byte1 < (byte) 0xe0) { // Two bytes, ie. [0xc2, 0xdf] followed by [0x80, 0xbf]
                    // The comparison is signed, so a byte at or below (byte) 0xbf is a
                    // continuation byte 0x80–0xbf. For example, C3 A9 passes: C3 is at least C2,
                    // and A9 is a continuation byte.
                    if (i < end && byte1 >= (byte) 0xc2 && (src[i] <= (byte) 0xbf)) {
                        i += 1;
                        continue;
                    }
                    return false;
                } else if (byte1 < (byte) 0xf0) { // Three bytes
                    if (i < end - 1) {
                        byte byte2 = src[i++];
                        // E0 needs a second byte of at least A0 to rule out overlong forms, and ED
                        // needs one below A0 to rule out surrogates. For example, E2 82 AC passes
                        // every check.
                        if (byte2 <= (byte) 0xbf
                                && ((byte1 == (byte) 0xe0 && byte2 >= (byte) 0xa0)
                                    || (byte1 == (byte) 0xed && byte2 < (byte) 0xa0)
                                    || (byte1 != (byte) 0xed && byte1 != (byte) 0xe0))) {
                            if (src[i] <= (byte) 0xbf) {
                                i += 1;
                                continue;
                            }
                        }
                        return false;
                    }
                } else { // Four bytes
                    if (i < end - 2) {
                        byte byte2 = src[i++];
                        if (byte2 <= (byte) 0xbf
                                && (((byte1 << 28) + (byte2 + 0x70)) >> 30) == 0
                                && src[i++] <= (byte) 0xbf) {
                            if (src[i] <= (byte) 0xbf) {
                                i += 1;
                                continue;
                            }
                        }
                        return false;
                    }
                }
                // A three- or four-byte sequence cut off by the end of the range
                return com.google.android.gms.internal.measurement.b1.z(i, end, src) == 0;
            }
        }
        return true;
    }
}
