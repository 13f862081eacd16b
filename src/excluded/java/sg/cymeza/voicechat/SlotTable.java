/*
 * Final pair of a count and a FontInfo array, stored uncopied.
 */
package sg.cymeza.voicechat;

public final class SlotTable {
    public final int count;
    public final FontInfo[] slots;

    public SlotTable(int count, FontInfo[] slots) {
        this.count = count;
        this.slots = slots;
    }
}
