/*
 * Two constants, HOUR then MINUTE, each carry a fixed int returned by getField; getEntries returns
 * both, built once, in declaration order.
 */
package sg.dalvadex.live.widget.picker.time;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum TimeIndex {
    HOUR(11),
    MINUTE(12);


    private static final EnumEntries<TimeIndex> entries = EnumEntriesKt.enumEntries(values());
    private final int field;

    TimeIndex(int i) {
        this.field = i;
    }

    public static EnumEntries<TimeIndex> getEntries() {
        return entries;
    }

    public final int getField() {
        return this.field;
    }
}
