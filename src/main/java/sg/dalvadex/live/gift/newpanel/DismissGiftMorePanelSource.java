/*
 * Lists four dismissal sources and builds a Kotlin EnumEntries list once at class load, from
 * values() in declaration order, for getEntries() to return.
 */
package sg.dalvadex.live.gift.newpanel;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum DismissGiftMorePanelSource {
    OTHER,
    CLICK_EMPTY_AREA,
    BACK_PRESSED,
    CLICK_OPEN_TAB;

    private static final EnumEntries<DismissGiftMorePanelSource> entries;

    static {
        DismissGiftMorePanelSource[] allValues = values();
        entries = EnumEntriesKt.enumEntries(allValues);
    }

    public static EnumEntries<DismissGiftMorePanelSource> getEntries() {
        return entries;
    }
}
