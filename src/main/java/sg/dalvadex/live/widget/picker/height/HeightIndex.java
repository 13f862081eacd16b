/*
 * Two constants, FT then IN, carry the fixed ints zero and one returned by getField; getEntries
 * returns both in that declaration order.
 */
package sg.dalvadex.live.widget.picker.height;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum HeightIndex {
    FT(0),
    IN(1);


    private static final EnumEntries<HeightIndex> entries = EnumEntriesKt.enumEntries(values());
    private final int field;

    HeightIndex(int i) {
        this.field = i;
    }

    public static EnumEntries<HeightIndex> getEntries() {
        return entries;
    }

    public final int getField() {
        return this.field;
    }
}
