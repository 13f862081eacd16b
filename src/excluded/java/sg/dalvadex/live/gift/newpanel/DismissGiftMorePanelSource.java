package sg.dalvadex.live.gift.newpanel;

import sg.cymeza.voicechat.EnumList;

public enum DismissGiftMorePanelSource {
    OTHER,
    CLICK_EMPTY_AREA,
    BACK_PRESSED,
    CLICK_OPEN_TAB;

    /**
     * Holds every constant in declaration order, built once from values() when the class loads.
     */
    private static final EnumList<DismissGiftMorePanelSource> entries;

    static {
        DismissGiftMorePanelSource[] allValues = values();
        entries = kotlin.enums.z.z(allValues);
    }

    public static EnumList<DismissGiftMorePanelSource> getEntries() {
        return entries;
    }
}
