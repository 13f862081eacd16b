/*
 * Computes Reed–Solomon check words over a GaloisField. encode looks up, or first builds and
 * caches, the generator polynomial of degree equal to the number of check words, shifts the data
 * polynomial up by that many places and divides it by the generator. The remainder becomes the
 * check words, written right-aligned into the tail of the caller's array. Polynomials keep their
 * highest-degree coefficient at index 0, and addition is XOR, so subtraction is the same step.
 */
package sg.cymeza.voicechat;

import java.util.ArrayList;
import java.util.List;

public final class ReedSolomonEncoder {
    /**
     * encode casts field to GaloisField and generators to a List of ReedSolomonPoly, as the first
     * constructor stores them.
     */
    public final Object field;
    /**
     * Cache indexed by degree: entry d is the generator of degree d, entry 0 is the constant 1,
     * and later entries are only appended.
     */
    public final Object generators;

    public ReedSolomonEncoder(GaloisField galoisField) {
        this.field = galoisField;
        ArrayList arrayList = new ArrayList();
        this.generators = arrayList;
        arrayList.add(new ReedSolomonPoly(galoisField, new int[]{1}));
    }

    public ReedSolomonEncoder(byte[] bArr) {
        this.field = new ByteSource(bArr);
        this.generators = new ByteSource(bArr);
    }

    // Computes i error correction codewords for the leading data words of iArr and writes them into its tail.
    public final void encode(int i, int[] iArr) {
        // Zero check words is rejected, and at least one data word must remain before the i check
        // slots: length 5 with i 2 leaves three data words.
        if (i == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int length = iArr.length - i;
        if (length <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        List list = (List) this.generators;
        int size = list.size();
        GaloisField galoisField = (GaloisField) this.field;
        // Extends the cache one degree at a time up to i; new degree d multiplies the last
        // generator by {1, expTable[generatorBase + d - 1]}, so degree 1 is {1,
        // expTable[generatorBase]}.
        if (i >= size) {
            ReedSolomonPoly reedSolomonPoly = (ReedSolomonPoly) list.get(list.size() - 1);
            for (int size2 = list.size(); size2 <= i; size2++) {
                int[] iArr2 = new int[2];
                iArr2[0] = 1;
                int i2 = size2 - 1;
                iArr2[1] = galoisField.expTable[galoisField.generatorBase + i2];
                if (iArr2[0] == 0) {
                    if (iArr2[1] == 0) {
                        iArr2 = new int[]{0};
                    } else {
                        int[] iArr3 = new int[1];
                        System.arraycopy(iArr2, 1, iArr3, 0, 1);
                        iArr2 = iArr3;
                    }
                }
                reedSolomonPoly.getClass();
                GaloisField galoisField2 = reedSolomonPoly.field;
                if (!galoisField2.equals(galoisField)) {
                    throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
                }
                int[] iArr4 = reedSolomonPoly.coefficients;
                // A zero leading coefficient makes the product the zero polynomial; otherwise it
                // is a convolution with each product XORed into place.
                if (iArr4[0] != 0 && iArr2[0] != 0) {
                    int length2 = iArr4.length;
                    int length3 = iArr2.length;
                    int[] iArr5 = new int[(length2 + length3) - 1];
                    for (int i3 = 0; i3 < length2; i3++) {
                        int i4 = iArr4[i3];
                        for (int i5 = 0; i5 < length3; i5++) {
                            int i6 = i3 + i5;
                            iArr5[i6] = galoisField2.multiply(i4, iArr2[i5]) ^ iArr5[i6];
                        }
                    }
                    reedSolomonPoly = new ReedSolomonPoly(galoisField2, iArr5);
                } else {
                    reedSolomonPoly = galoisField2.zero;
                }
                list.add(reedSolomonPoly);
            }
        }
        ReedSolomonPoly reedSolomonPoly2 = (ReedSolomonPoly) list.get(i);
        int[] iArr6 = new int[length];
        // Only the data words are copied, and leading zeros are stripped so the dividend starts
        // non-zero; all-zero data becomes the single coefficient {0}.
        System.arraycopy(iArr, 0, iArr6, 0, length);
        if (length > 1 && iArr6[0] == 0) {
            int i7 = 1;
            while (iArr6[i7] == 0) {
                i7++;
                if (i7 >= length) {
                    break;
                }
            }
            if (i7 == length) {
                iArr6 = new int[]{0};
            } else {
                int i8 = length - i7;
                int[] iArr7 = new int[i8];
                System.arraycopy(iArr6, i7, iArr7, 0, i8);
                iArr6 = iArr7;
            }
        }
        if (i < 0) {
            throw new IllegalArgumentException();
        }
        int length4 = iArr6.length;
        // Appending i zero coefficients multiplies the data by x^i, leaving room for the
        // remainder; multiplying by 1 keeps each coefficient.
        int[] iArr8 = new int[length4 + i];
        for (int i9 = 0; i9 < length4; i9++) {
            iArr8[i9] = galoisField.multiply(iArr6[i9], 1);
        }
        ReedSolomonPoly reedSolomonPoly3 = new ReedSolomonPoly(galoisField, iArr8);
        if (!galoisField.equals(reedSolomonPoly2.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        int[] iArr9 = reedSolomonPoly2.coefficients;
        if (iArr9[0] == 0) {
            throw new IllegalArgumentException("Divide by 0");
        }
        int degree = reedSolomonPoly2.getDegree();
        // Leading coefficient of the generator; iMultiply is its inverse, read as expTable[size -
        // 1 - logTable[i10]].
        int i10 = iArr9[(iArr9.length - 1) - degree];
        if (i10 == 0) {
            throw new ArithmeticException();
        }
        int iMultiply = galoisField.expTable[(galoisField.size - galoisField.logTable[i10]) - 1];
        ReedSolomonPoly reedSolomonPoly5 = galoisField.zero;
        // Long division: each round scales the generator by the remainder's leading coefficient
        // times that inverse, shifts it by the degree gap and XORs it off, cancelling the leading
        // term. It stops when the remainder's degree falls below the generator's or the remainder
        // is zero.
        while (reedSolomonPoly3.getDegree() >= reedSolomonPoly2.getDegree() && reedSolomonPoly3.coefficients[0] != 0) {
            int degree2 = reedSolomonPoly3.getDegree() - reedSolomonPoly2.getDegree();
            int i11 = reedSolomonPoly3.coefficients[(reedSolomonPoly3.coefficients.length - 1) - reedSolomonPoly3.getDegree()];
            GaloisField galoisField3 = reedSolomonPoly2.field;
            int iMultiply2 = galoisField3.multiply(i11, iMultiply);
            if (degree2 < 0) {
                throw new IllegalArgumentException();
            }
            ReedSolomonPoly reedSolomonPoly6;
            ReedSolomonPoly reedSolomonPoly7;
            if (iMultiply2 == 0) {
                reedSolomonPoly6 = galoisField3.zero;
                reedSolomonPoly7 = galoisField.zero;
            } else {
                int length5 = iArr9.length;
                int[] iArr10 = new int[degree2 + length5];
                for (int i12 = 0; i12 < length5; i12++) {
                    iArr10[i12] = galoisField3.multiply(iArr9[i12], iMultiply2);
                }
                reedSolomonPoly6 = new ReedSolomonPoly(galoisField3, iArr10);
                int[] iArr11 = new int[degree2 + 1];
                iArr11[0] = iMultiply2;
                reedSolomonPoly7 = new ReedSolomonPoly(galoisField, iArr11);
            }
            // The quotient builds up in reedSolomonPoly5; only the remainder is written out.
            reedSolomonPoly5 = reedSolomonPoly5.addOrSubtract(reedSolomonPoly7);
            reedSolomonPoly3 = reedSolomonPoly3.addOrSubtract(reedSolomonPoly6);
        }
        ReedSolomonPoly[] reedSolomonPolyArr = {reedSolomonPoly5, reedSolomonPoly3};
        int[] iArr12 = reedSolomonPolyArr[1].coefficients;
        // The remainder may be shorter than i, so the gap is zero-filled first: with length 3 and
        // i 2, a one-coefficient remainder gives length6 = 1, iArr[3] = 0 and the remainder in
        // iArr[4].
        int length6 = i - iArr12.length;
        for (int i13 = 0; i13 < length6; i13++) {
            iArr[length + i13] = 0;
        }
        System.arraycopy(iArr12, 0, iArr, length + length6, iArr12.length);
    }
}
