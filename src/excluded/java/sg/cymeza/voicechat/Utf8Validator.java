/*
 * Checks whether the bytes from index from up to, but not including, until form well-formed UTF-8.
 * It works on signed bytes and returns false at the first bad lead, continuation, overlong,
 * surrogate or out-of-range sequence.
 */
package sg.cymeza.voicechat;

public abstract class Utf8Validator {
    // Skips the leading ASCII run, then checks each multi-byte sequence in the range
    public static boolean isValidUtf8(int from, int until, byte[] array) {
        // Signed bytes are non-negative exactly for ASCII, so this loop skips the plain-ASCII
        // prefix, and an all-ASCII range ends with from equal to until and returns true.
        for (; from < until && array[from] >= 0; from++) {}
        if (from < until) {
            while (from < until) {
                int next = from + 1;
                byte lead = array[from];
                if (lead < 0) {
                    // Negative leads below -32 are 0x80 to 0xDF, and only 0xC2 (-62) and up start
                    // two-byte sequences, so stray continuation bytes and the overlong leads 0xC0
                    // and 0xC1 fall through to false.
                    if (lead < -32) {
                        if (next < until && lead >= -62) {
                            from += 2;
                            // A continuation byte is 0x80 to 0xBF, which as a signed byte is -128
                            // to -65.
                            if (array[next] <= -65) {
                                continue;
                            }
                        }
                    } else {
                        // Leads 0xE0 to 0xEF start three-byte sequences, which need two more bytes
                        // inside the range.
                        if (lead < -16) {
                            if (next < until - 1) {
                                int third = from + 2;
                                byte second = array[next];
                                // After 0xE0 the second byte must be at least 0xA0 to exclude
                                // overlong forms, and after 0xED it must be below 0xA0 to exclude
                                // surrogate code points.
                                if (second <= -65 && (lead == -32 ? second >= -96 : lead != -19 || second < -96)) {
                                    from += 3;
                                    if (array[third] > -65) {
                                        return false;
                                    }
                                    continue;
                                }
                                return false;
                            }
                        } else if (next < until - 2) {
                            int third = from + 2;
                            int second = array[next];
                            if (second <= -65) {
                                second += 112;
                                // Adding 112 and the lead's low nibble shifted to the top leaves
                                // bits 30 and 31 zero only for valid pairs. For example, 0xF0 with
                                // 0x90 sums to 0 and is accepted, 0xF0 with 0x80 sums to -16 and
                                // is rejected as overlong, and 0xF4 with 0x90 gives 1 and is
                                // rejected as past U+10FFFF.
                                if (second + (lead << 28) >> 30 == 0) {
                                    int fourth = from + 3;
                                    if (array[third] <= -65) {
                                        from += 4;
                                        if (array[fourth] > -65) {
                                            return false;
                                        }
                                        continue;
                                    }
                                    return false;
                                }
                            }
                            return false;
                        }
                        // Sequence truncated by the end of the range
                        if (com.google.android.gms.internal.play_billing.g.z(next, until, array) == 0) {
                            return true;
                        }
                    }
                    // Reached for invalid two-byte leads or continuations, for a two-byte lead in
                    // the range's last byte, and when the truncation check returns nonzero.
                    return false;
                }
                // Only ASCII bytes reach here, and they advance by one position.
                from = next;
            }
        }
        return true;
    }
}
