/*
 * Three constants, ALL, OWNER and AUDIENCE, with getEntries returning a cached Kotlin EnumEntries
 * list of them.
 */
package sg.dalvadex.live.room.controllers;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ModelRole {
    ALL,
    OWNER,
    AUDIENCE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ModelRole> getEntries() {
        return $ENTRIES;
    }
}
