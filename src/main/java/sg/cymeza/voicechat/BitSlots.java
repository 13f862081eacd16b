/*
 * Holds up to ten int values and a bitmask recording which indexes have been set.
 */
package sg.cymeza.voicechat;

public final class BitSlots {
   public int mask;
   public final int[] values = new int[10];

    public final void set(int index, int value) {
        // An index outside 0 to 9 is ignored silently, leaving the mask and the values unchanged.
        if (index >= 0 && index < this.values.length) {
            mask |= 1 << index;
            values[index] = value;
        }
    }

    public final int valueOrDefault() {
        // 0x80 is bit 7, set only by set(7, ...); until then 65535 is returned.
        if ((mask & 0x80) != 0) {
            return values[7];
        }
        return 65535;
    }
}
