/*
 * Grid of bytes stored as bits[row][column], with height rows of width cells each. Every accessor
 * takes the column first, and setBit takes the row as its last argument.
 */
package sg.cymeza.voicechat;

import java.lang.reflect.Array;

public final class BitMatrix {
    public final byte[][] bits;
    public final int width;
    public final int height;

    @Override
    public final String toString() {
        // Each cell prints as two characters and each row ends with a newline: 0 prints as " 0", 1
        // as " 1" and any other value as two spaces, so a row holding 1 and 5 prints " 1  ".
        StringBuilder stringBuilder = new StringBuilder((this.width * 2) * this.height + 2);
        for (byte[] row : this.bits) {
            for (byte b : row) {
                String cell;
                switch (b) {
                    case (byte) 0:
                        cell = " 0";
                        break;
                    case (byte) 1:
                        cell = " 1";
                        break;
                    default:
                        cell = "  ";
                        break;
                }
                stringBuilder.append(cell);
            }
            stringBuilder.append('\n');
        }
        return stringBuilder.toString();
    }

    public BitMatrix(int width, int height) {
        this.bits = (byte[][]) Array.newInstance(byte.class, new int[]{height, width});
        this.width = width;
        this.height = height;
    }

    public final void setBit(int column, boolean value, int row) {
        this.bits[row][column] = (byte) (value ? 1 : 0);
    }

    public final void setValue(int column, int row, int value) {
        // The int is narrowed to a byte, which keeps only its low 8 bits.
        this.bits[row][column] = (byte) value;
    }

    public final byte getValue(int column, int row) {
        return this.bits[row][column];
    }
}
