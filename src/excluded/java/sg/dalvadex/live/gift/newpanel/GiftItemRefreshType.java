package sg.dalvadex.live.gift.newpanel;

import sg.cymeza.voicechat.EnumList;

public enum GiftItemRefreshType {
    REFRESH_NONE,
    REFRESH_ALL,
    REFRESH_CUSTOM_TEXT,
    REFRESH_DISABLE_STATE,
    LOCK_STATUS,
    REFRESH_TAG;

    /**
     * Holds every constant in declaration order, built once from values() when the class loads.
     */
    private static final EnumList<GiftItemRefreshType> entries;

    static {
        GiftItemRefreshType[] allValues = values();
        entries = kotlin.enums.z.z(allValues);
    }

    public static EnumList<GiftItemRefreshType> getEntries() {
        return entries;
    }
}
