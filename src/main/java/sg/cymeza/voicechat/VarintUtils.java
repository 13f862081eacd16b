/*
 * Undoes zigzag encoding, mapping 0, 1, 2 and 3 to 0, -1, 1 and -2.
 */
package sg.cymeza.voicechat;

public class VarintUtils {
    public static long decodeZigZag64(long j) {
        long j2 = j >>> 1;
        return j2 ^ (-(j & 1));
    }
}
