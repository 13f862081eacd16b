/*
 * Finite-field arithmetic over GF(size) for the given primitive polynomial, where size is a power
 * of two. The constructor fills an exponent table and its inverse log table, and multiply adds
 * logarithms. Six shared fields are built once, with generatorBase 0 or 1 recorded for
 * Reed-Solomon use.
 */
package sg.cymeza.voicechat;

public final class GaloisField {
    public static final GaloisField GF4096;
    public static final GaloisField GF1024;
    public static final GaloisField GF64;
    public static final GaloisField GF16;
    public static final GaloisField GF256_BASE0;
    public static final GaloisField GF256_BASE1;
    public final int[] expTable;
    public final int generatorBase;
    public final int[] logTable;
    public final int primitive;
    public final int size;
    public final ReedSolomonPoly zero;

    static {
        GF4096 = new GaloisField(4201, 4096, 1);
        GF1024 = new GaloisField(1033, 1024, 1);
        GF64 = new GaloisField(67, 64, 1);
        GF16 = new GaloisField(19, 16, 1);
        GF256_BASE0 = new GaloisField(285, 256, 0);
        GF256_BASE1 = new GaloisField(301, 256, 1);
    }

    /**
     * For GF16 (primitive 19), the exponent table runs 1, 2, 4, 8, then 16 reaches size and
     * becomes (16 ^ 19) & 15 = 3.
     */
    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int i4 = 1;
        for (int i5 = 0; i5 < size; i5++) {
            this.expTable[i5] = i4;
            int shifted = i4 << 1;
            // The value is reduced only when doubling reaches size; masking with size - 1 relies
            // on size being a power of two.
            if (shifted >= size) {
                shifted = (shifted ^ primitive) & (size - 1);
            }
            i4 = shifted;
        }
        // Only size - 1 entries are logged, because the powers repeat with period size - 1. log[0]
        // stays 0 and is never read, since multiply returns early for zero.
        for (int i7 = 0; i7 < size - 1; i7++) {
            this.logTable[this.expTable[i7]] = i7;
        }
        this.zero = new ReedSolomonPoly(this, new int[]{0});
    }

    public final int multiply(int i, int i2) {
        if (i == 0 || i2 == 0) {
            return 0;
        }
        int[] iArr = this.expTable;
        int[] logTable = this.logTable;
        // Exponents add modulo size - 1. In GF16, multiply(2, 8) gives log 1 + 3 = 4, and exp[4] =
        // 3.
        return iArr[(logTable[i] + logTable[i2]) % (this.size - 1)];
    }

    @Override
    public final String toString() {
        return new StringBuilder("GF(0x").append(Integer.toHexString(this.primitive)).append(',').append(this.size).append(')').toString();
    }
}
