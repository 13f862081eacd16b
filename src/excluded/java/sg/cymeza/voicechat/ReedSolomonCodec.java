/*
 * Bit-level helpers: one draws a nested square pattern into a BitGrid, one regroups a bit stream
 * into fixed-size words with bit stuffing, and one packs bits into Galois-field words, runs an
 * ErrorCorrectionEncoder over them and writes the words out. get reports whether the supplied
 * PlaybackState is finished.
 */
package sg.cymeza.voicechat;

import java.util.List;

public final class ReedSolomonCodec implements ValueProvider3, MarkerInterface12 {
    public static final ReedSolomonCodec INSTANCE = new ReedSolomonCodec();
    public static final int[] EMPTY_INTS = new int[0];

    /**
     * Draws square outlines centred on (x, x) with half-widths 0, 2, 4 and so on below y, then
     * three cells near each of two corners of the square of half-width y. For x=5, y=3: rings of
     * half-width 0 and 2, then (2,2), (3,2), (2,3), (8,2), (8,3) and (8,7).
     */
    public static void drawAlignmentPattern(BitGrid matrix, int x, int y) {
        for (int i = 0; i < y; i += 2) {
            int start = x - i;
            int j = start;
            while (true) {
                int end = x + i;
                if (j > end) {
                    break;
                }
                matrix.set(j, start);
                matrix.set(j, end);
                matrix.set(start, j);
                matrix.set(end, j);
                j++;
            }
        }

        int start = x - y;
        int end = start + 1;
        matrix.set(start, start);
        matrix.set(end, start);
        matrix.set(start, end);
        y += x;
        matrix.set(y, start);
        matrix.set(y, end);
        matrix.set(y, y - 1);
    }

    /**
     * Reads blockSize bits at a time, most significant first; positions past the end read as 1.
     * mask covers all bits but the lowest: if those are all 1 the low bit is cleared, if all 0 it
     * is set, and either way i-- starts the next word one bit earlier. For blockSize=4, 1111
     * becomes 1110 and 0000 becomes 0001, each using 3 input bits; 1010 is kept and uses 4.
     */
    public static BitBuffer encodeBlocks(int blockSize, BitBuffer bitArray) {
        BitBuffer encoded = new BitBuffer();
        int size = bitArray.length;

        int mask = (1 << blockSize) - 2;
        int i = 0;
        while (i < size) {
            int value = 0;
            for (int j = 0; j < blockSize; j++) {
                final int bitIndex = i + j;
                if (bitIndex < size && !bitArray.get(bitIndex)) {
                    // do nothing
                } else {
                    value |= 1 << blockSize - 1 - j;
                }
            }
            if ((value & mask) == mask) {
                encoded.appendBits(value & mask, blockSize);
                i--;
            } else {
                int maskedValue = value & mask;
                if (maskedValue == 0) {
                    encoded.appendBits(value | 1, blockSize);
                    i--;
                } else {
                    encoded.appendBits(value, blockSize);
                }
            }
            i += blockSize;
        }
        return encoded;
    }

    /**
     * n is the word size in bits and picks the field; other sizes throw. Input bits are packed
     * into words most significant bit first, leftover bits short of n are dropped, and the encoder
     * gets wordCount - k. Output is blockSize % n zero bits then all wordCount words:
     * blockSize=100, n=8 gives 4 zero bits and 12 words, 100 bits.
     */
    public static BitBuffer correctErrors(BitBuffer bitArray, int blockSize, int n) {
        GaloisField field;
        int k = bitArray.length / n;
        if (n == 4) {
            field = GaloisField.WORD4;
        } else if (n == 6) {
            field = GaloisField.WORD6;
        } else if (n == 8) {
            field = GaloisField.WORD8;
        } else if (n == 10) {
            field = GaloisField.WORD10;
        } else if (n == 12) {
            field = GaloisField.WORD12;
        } else {
            StringBuilder string = new StringBuilder();
            string.append("Unsupported word size ");
            string.append(n);
            throw new IllegalArgumentException(string.toString());
        }
        ErrorCorrectionEncoder encoder = new ErrorCorrectionEncoder(field);
        int wordCount = blockSize / n;
        int[] ecInts = new int[wordCount];
        int temp = bitArray.length / n;
        for (int i = 0; i < temp; i++) {
            int intVal = 0;
            for (int j = 0; j < n; j++) {
                boolean intBit = bitArray.get((i * n) + j);
                int mask = 1 << (n - j) - 1;
                if (intBit) {
                    // do nothing
                } else {
                    mask = 0;
                }
                intVal |= mask;
            }
            ecInts[i] = intVal;
        }

        encoder.encode(wordCount - k, ecInts);
        int unencodedLeadingOnes = blockSize % n;
        BitBuffer result = new BitBuffer();
        result.appendBits(0, unencodedLeadingOnes);
        for (int i2 = 0; i2 < wordCount; i2++) {
            result.appendBits(ecInts[i2], n);
        }
        return result;
    }


    public ReedSolomonCodec() {
    }

    @Override
    public Object get() {
        List entries = ListRegistry.ENTRIES;
        return ((PlaybackState) SharedSupplier2.INSTANCE.get()).isFinished();
    }
}
