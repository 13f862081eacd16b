/*
 * Leaf node of an encode tree that holds a value and a bit width, both narrowed to short; writeTo
 * appends them to the BitArray and does not use the byte output.
 */
package sg.cymeza.voicechat;

public final class BitFieldNode extends EncodeNode {
    public final short value;
    public final short width;

    public BitFieldNode(EncodeNode parent, int value, int width) {
        super(parent);
        this.value = (short) value;
        this.width = (short) width;
    }

    @Override
    public final String toString() {
        final int bitCount = this.width;
        final int mask = ((1 << bitCount) - 1) & this.value;
        final int signBit = 1 << bitCount;
        // The extra top bit keeps leading zeros, e.g. width 4 and value 5 give "10101", which
        // prints as <0101>.
        final String bitString = Integer.toBinaryString(signBit | mask);
        return "<" + bitString.substring(1) + ">";
    }

    @Override
    public final void writeTo(BitArray bitArray, byte[] output) {
        bitArray.appendBits(this.value, this.width);
    }
}
