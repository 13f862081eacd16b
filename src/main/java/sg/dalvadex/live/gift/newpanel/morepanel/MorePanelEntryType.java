/*
 * Three-value enum for more-panel entries that builds its Kotlin EnumEntries list once, in the
 * static initializer, and returns that cached list.
 */
package sg.dalvadex.live.gift.newpanel.morepanel;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum MorePanelEntryType {
    None,
    Normal,
    Header;

    private static final EnumEntries<MorePanelEntryType> ENTRIES;

    public static EnumEntries<MorePanelEntryType> getEntries() {
        return ENTRIES;
    }

    static {
        MorePanelEntryType[] values = values();
        ENTRIES = EnumEntriesKt.enumEntries(values);
    }
}
