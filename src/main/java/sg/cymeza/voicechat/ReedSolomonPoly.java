/*
 * Polynomial over a GaloisField, stored as a coefficient array with the highest degree first.
 * Leading zeros are stripped, so coefficients[0] is nonzero except in the zero polynomial {0}.
 * Sums are computed by XOR, so one method both adds and subtracts. toString prints coefficients as
 * powers of a, using the field's logTable.
 */
package sg.cymeza.voicechat;

public final class ReedSolomonPoly {
    public final int[] coefficients;
    public final GaloisField field;

    public ReedSolomonPoly(GaloisField field, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        if (length <= 1 || coefficients[0] != 0) {
            this.coefficients = coefficients;
            return;
        }
        // Strip leading zero coefficients
        int i = 1;
        // For {0, 0, 5, 1} the loop stops at i = 2 and keeps {5, 1}, which has degree 1. An array
        // of all zeros collapses to {0}.
        while (i < length && coefficients[i] == 0) {
            i++;
        }
        if (i == length) {
            this.coefficients = new int[]{0};
            return;
        }
        int[] trimmed = new int[length - i];
        this.coefficients = trimmed;
        System.arraycopy(coefficients, i, trimmed, 0, trimmed.length);
    }

    @Override
    public final String toString() {
        // Terms are written from the top degree down, reading coefficients[length - 1 - degree].
        // For example, {1, c, 0} with logTable[c] = 3 prints "x^2 + a^3x".
        StringBuilder sb = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int[] coeffs = this.coefficients;
            int coefficient = coeffs[(coeffs.length - 1) - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    sb.append(" - ");
                    coefficient = -coefficient;
                } else if (sb.length() > 0) {
                    sb.append(" + ");
                }
                // A coefficient of 1 is printed only on the constant term. Other coefficients
                // print by their log: 0 gives "1", 1 gives "a" and k gives "a^k".
                if (degree == 0 || coefficient != 1) {
                    GaloisField gf = this.field;
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int i = gf.logTable[coefficient];
                    if (i == 0) {
                        sb.append('1');
                    } else if (i != 1) {
                        sb.append("a^");
                        sb.append(i);
                    } else {
                        sb.append('a');
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        sb.append('x');
                    } else {
                        sb.append("x^");
                        sb.append(degree);
                    }
                }
            }
        }
        return sb.toString();
    }

    public final int getDegree() {
        return this.coefficients.length - 1;
    }

    public final ReedSolomonPoly addOrSubtract(ReedSolomonPoly genericGFPoly) {
        GaloisField otherField = genericGFPoly.field;
        GaloisField thisField = this.field;
        if (!thisField.equals(otherField)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        int[] thisCoefficients = this.coefficients;
        // The constructor strips leading zeros, so a leading 0 marks the zero polynomial and the
        // other operand is returned unchanged.
        if (thisCoefficients[0] == 0) {
            return genericGFPoly;
        }
        int[] otherCoefficients = genericGFPoly.coefficients;
        if (otherCoefficients[0] == 0) {
            return this;
        }
        int[] smaller = thisCoefficients;
        int[] larger = otherCoefficients;
        if (thisCoefficients.length > otherCoefficients.length) {
            smaller = otherCoefficients;
            larger = thisCoefficients;
        }
        int[] sumDiff = new int[larger.length];
        // The longer array's extra high-order terms are copied and the aligned low-order terms are
        // XORed, so {1, 2, 3} and {4, 5} give {1, 6, 6}.
        int lengthDiff = larger.length - smaller.length;
        System.arraycopy(larger, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sumDiff[i] = smaller[i - lengthDiff] ^ larger[i];
        }
        // The constructor trims any new leading zeros, so {3, 1} plus {3, 2} gives {0, 3}, which
        // is stored as {3}.
        return new ReedSolomonPoly(thisField, sumDiff);
    }
}
