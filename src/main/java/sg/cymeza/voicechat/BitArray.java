/*
 * Bit list packed into ints, 32 bits per word, with bit i at position i mod 32 of word i/32.
 * Appends grow the array through ensureCapacity and get reads a bit. equals, hashCode and clone
 * cover both the word array and the bit count.
 */
package sg.cymeza.voicechat;

import java.util.Arrays;

// Simple growable bit array with append/read helpers.
public final class BitArray implements Cloneable {
    public int[] words;
    /**
     * Count of bits appended; words may hold more capacity than this.
     */
    public int length;

    public BitArray() {
        this.words = new int[1];
    }

    // Leaves the word array unset; used by clone.
    public BitArray(int ignored) {
    }

    // Number of bytes needed to hold the bits.
    public final int byteSize() {
        // Rounds up, so 9 bits need 2 bytes.
        return (this.length + 7) / 8;
    }

    public final boolean get(int index) {
        // Index 37 reads word 1, bit 5; the index is not checked against length.
        return (this.words[index / 32] & (1 << (index & 0x1f))) != 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitArray)) {
            return false;
        }
        BitArray other = (BitArray) obj;
        return this.length == other.length && Arrays.equals(this.words, other.words);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.words) + (this.length * 31);
    }

    @Override
    public final String toString() {
        // Capacity allows one char per bit plus one space before each group of eight.
        StringBuilder sb = new StringBuilder((this.length / 8) + this.length + 1);
        for (int i = 0; i < this.length; i++) {
            if ((i & 7) == 0) {
                sb.append(' ');
            }
            sb.append(get(i) ? 'X' : '.');
        }
        return sb.toString();
    }

    @Override
    public final Object clone() {
        // The word array is copied so the clone and the original can change independently.
        int[] copy = this.words.clone();
        int length = this.length;
        BitArray result = new BitArray(0);
        result.words = copy;
        result.length = length;
        return result;
    }

    public final void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(this.length + numBits);
        // Writes the low numBits bits of value, most significant first: value 5 with 3 bits
        // appends 1, 0, 1.
        for (int i = numBits; i > 0; i--) {
            appendBit((((value >> (i - 1)) & 1) == 1) ? true : false);
        }
    }

    public final void appendBit(boolean bit) {
        ensureCapacity(this.length + 1);
        if (bit) {
            int[] wordArray = this.words;
            int i = this.length;
            wordArray[i / 32] = wordArray[i / 32] | (1 << (i & 0x1f));
        }
        this.length++;
    }

    public final void ensureCapacity(int size) {
        // words.length << 5 is the capacity in bits; growth is to exactly ceil(size/32) words, so
        // size 33 on one word gives two.
        if (size > this.words.length << 5) {
            int[] newWords = new int[(size + 31) / 32];
            int[] oldWords = this.words;
            System.arraycopy(oldWords, 0, newWords, 0, oldWords.length);
            this.words = newWords;
        }
    }
}
