/*
 * Converts a byte array to base-62 symbols by treating it as one big-endian number and dividing by
 * 62 repeatedly, then mapping each digit through Alphabet.symbols. The constructor builds the
 * reverse table from symbol byte to digit.
 */
package sg.cymeza.voicechat;

import java.io.ByteArrayOutputStream;

public final class Base62Codec {
    public final byte[] decodeTable = new byte[256];

    public static final class Alphabet {

        public static final byte[] symbols = {};
    }

    public Base62Codec(byte[] bytes) {

        int i = 0;
        while (true) {
            byte[] alphabet = Alphabet.symbols;
            if (i < 62) {
                this.decodeTable[alphabet[i]] = (byte) (i & 255);
                i++;
            } else {
                return;
            }
        }
    }

    /**
     * For example, {1, 0} is 256: the first pass leaves remainder 8 and quotient {4}, and the
     * second leaves remainder 4 and no quotient. The digits [8, 4] reverse to [4, 8], since 4*62+8
     * = 256. An empty input gives an empty array.
     */
    public final byte[] encode(byte[] input) {
        int length = input.length;
        int log = (int) Math.ceil(length * (Math.log(256.0d) / Math.log(62.0d)));
        ByteArrayOutputStream digits = new ByteArrayOutputStream(log);
        byte[] remaining = input;
        while (true) {
            if (remaining.length <= 0) {
                break;
            }
            ByteArrayOutputStream quotient = new ByteArrayOutputStream(remaining.length);
            int i = 0;
            int i2 = 0;
            while (i2 < remaining.length) {
                // The carried remainder is below 62, so i is at most 61*256+255 = 15871.
                i = (i * 256) + (remaining[i2] & 255);
                int i3 = i -  (i % 62);
                i = i % 62;
                int i4 = i3 / 62;
                if (quotient.size() > 0 || i4 > 0) {
                    quotient.write(i4);
                }
                i2++;
            }
            digits.write(i);
            remaining = quotient.toByteArray();
        }
        // Each leading zero byte except the last input byte adds a zero digit, so {0, 0} yields
        // two zero digits and {0} yields one.
        for (int i5 = 0; i5 < length - 1 && input[i5] == 0; i5++) {
            digits.write(0);
        }
        byte[] byteArray = digits.toByteArray();
        int length2 = byteArray.length;
        byte[] reversed = new byte[length2];
        for (int i6 = 0; i6 < length2; i6++) {
            reversed[byteArray.length - i6 - 1] = byteArray[i6];
        }

        // Map the encoded values to the actual Base62 symbols
        byte[] encoded = new byte[reversed.length];
        for (int i = 0; i < reversed.length; i++) {
            encoded[i] = Alphabet.symbols[reversed[i]];
        }

        return encoded;
    }
}
