/*
 * Three constants, declared month, day, year, each carry a fixed int returned by getField;
 * getEntries returns them in that declaration order.
 */
package sg.dalvadex.live.widget.picker.date;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Index {
    MONTH(2),
    DAY(5),
    YEAR(1);


    private static final EnumEntries<Index> entries = EnumEntriesKt.enumEntries(values());
    private final int field;

    Index(int i) {
        this.field = i;
    }

    public static EnumEntries<Index> getEntries() {
        return entries;
    }

    public final int getField() {
        return this.field;
    }
}
