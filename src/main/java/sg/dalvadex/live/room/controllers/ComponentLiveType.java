/*
 * Three constants, ALL, MULTI and NORMAL, with getEntries returning a cached Kotlin EnumEntries
 * list of them.
 */
package sg.dalvadex.live.room.controllers;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ComponentLiveType {
    ALL,
    MULTI,
    NORMAL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ComponentLiveType> getEntries() {
        return $ENTRIES;
    }
}
