package sg.dalvadex.live.gift.newpanel.morepanel;

import kotlin.enums.EnumEntriesKt;

import sg.cymeza.voicechat.EnumList;

public enum MorePanelEntryType {
    None,
    Normal,
    Header;

    /**
     * Built once from values(), so every getEntries() call returns the same list, in declaration
     * order.
     */
    private static final EnumList<MorePanelEntryType> ENTRIES;

    public static EnumList<MorePanelEntryType> getEntries() {
        return ENTRIES;
    }

    static {
        MorePanelEntryType[] values = values();
        ENTRIES = EnumEntriesKt.enumEntries(values);
    }
}
