/*
 * Session roles AUDIENCE, OWNER and ALL; getEntries returns one Kotlin entries list built from
 * values().
 */
package sg.dalvadex.live.room.utils;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum RoomSessionState$UserRole {
    AUDIENCE,
    OWNER,
    ALL;

    private static final EnumEntries<RoomSessionState$UserRole> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<RoomSessionState$UserRole> getEntries() {
        return $ENTRIES;
    }
}
