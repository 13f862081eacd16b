/*
 * Lists six refresh kinds and builds a Kotlin EnumEntries list once at class load, from values()
 * in declaration order, for getEntries() to return.
 */
package sg.dalvadex.live.gift.newpanel;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum GiftItemRefreshType {
    REFRESH_NONE,
    REFRESH_ALL,
    REFRESH_CUSTOM_TEXT,
    REFRESH_DISABLE_STATE,
    LOCK_STATUS,
    REFRESH_TAG;

    private static final EnumEntries<GiftItemRefreshType> entries;

    static {
        GiftItemRefreshType[] allValues = values();
        entries = EnumEntriesKt.enumEntries(allValues);
    }

    public static EnumEntries<GiftItemRefreshType> getEntries() {
        return entries;
    }
}
