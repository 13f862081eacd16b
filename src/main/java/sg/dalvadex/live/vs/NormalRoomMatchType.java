/*
 * Enumerates four room match kinds, from DEFAULT through FAMILY_PK, and caches their EnumEntries
 * list once from values().
 */
package sg.dalvadex.live.vs;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum NormalRoomMatchType {
    DEFAULT,
    BASIC,
    NORMAL_PK,
    FAMILY_PK;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<NormalRoomMatchType> getEntries() {
        return $ENTRIES;
    }
}
