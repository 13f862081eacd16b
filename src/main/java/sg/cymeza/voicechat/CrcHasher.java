/*
 * Computes a three-register hash over the bytes of a char array. hashChars resets the registers to
 * fixed seeds, encodes the chars into bytes and feeds each byte through update. The lookup table
 * is built once at class load with the standard reflected CRC-32 polynomial 0xedb88320.
 */
package sg.cymeza.voicechat;

public final class CrcHasher {
    public final int[] state = new int[3]; // 需要 3 个值用来计算哈希

    public static final int[] CRC_TABLE = new int[256]; // CRC 值编码查找表

    // CRC 值编码查找表的静态初始化
    static {
        for (int i = 0; i < 256; i++) {
            int k = i;

            for (int j = 0; j < 8; j++) {
                int flag = k & 1;
                k = k >>> 1;

                if (flag == 1) {
                    k ^= 0xedb88320;
                }
            }

            CRC_TABLE[i] = k;
        }
    }

    // 添加一个数到哈希值中
    public void update(byte b) {
        // Register 0 takes one CRC-32 step with the byte. Register 1 adds the low byte of register
        // 0 and then takes a linear congruential step. Register 2 takes a CRC step with the top
        // byte of register 1.
        state[0] = CRC_TABLE[(b ^ state[0]) & 255] ^ (state[0] >>> 8);
        state[1] += state[0] & 255;
        state[1] = 134775813 * state[1] + 1;

        state[2] = CRC_TABLE[(((byte) (state[1] >> 24)) ^ state[2]) & 255] ^ (state[2] >>> 8);
    }

    public void hashChars(char[] chars, boolean toSimplified){
        state[0] = 0x12345678; // crc0
        state[1] = 0x23456789; // lcg
        state[2] = 0x34567890; // crc2

        // toSimplified is passed through to the encoder, so the same chars can hash differently
        // depending on this flag.
        byte[] bytes = ZipUtils.INSTANCE.toBytes(chars, toSimplified); // encode

        for (byte tbyte : bytes) {
            // Masking with 0xFF and casting back to byte leaves the value unchanged.
            update((byte) (tbyte & 0xFF));
        }
    }
}
