/*
 * Two actions, search and cancel, with their EnumEntries list built once from values() and cached.
 */
package sg.dalvadex.live.utils;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CommonSearchCancelView$ActionType {
    SEARCH,
    CANCEL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CommonSearchCancelView$ActionType> getEntries() {
        return $ENTRIES;
    }
}
