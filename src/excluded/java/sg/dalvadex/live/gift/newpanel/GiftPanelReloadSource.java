package sg.dalvadex.live.gift.newpanel;

import sg.cymeza.voicechat.EnumList;

public enum GiftPanelReloadSource {
    COUNTRY_CODE,
    NORMAL_LINED,
    NORMAL_LINE_END,
    MULTI_LINED,
    MULTI_LINE_END,
    DISCOUNT_GIFT,
    TEAM_PK,
    GIFT_MANAGER,
    INIT,
    OTHERS_EVENT,
    GIFT_UPDATE,
    MARK_RELOAD;

    /**
     * Holds every constant in declaration order, built once from values() when the class loads.
     */
    private static final EnumList<GiftPanelReloadSource> entries;

    static {
        GiftPanelReloadSource[] allValues = values();
        entries = kotlin.enums.z.z(allValues);
    }

    public static EnumList<GiftPanelReloadSource> getEntries() {
        return entries;
    }
}
