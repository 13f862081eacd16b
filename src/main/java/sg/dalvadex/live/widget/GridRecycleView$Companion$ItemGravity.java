/*
 * Enum of three item gravities, CENTER, START and END. It holds a Kotlin EnumEntries list built
 * once from values() and returned by getEntries.
 */
package sg.dalvadex.live.widget;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum GridRecycleView$Companion$ItemGravity {
    CENTER,
    START,
    END;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<GridRecycleView$Companion$ItemGravity> getEntries() {
        return $ENTRIES;
    }
}
