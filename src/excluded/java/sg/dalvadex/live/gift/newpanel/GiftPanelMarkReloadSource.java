package sg.dalvadex.live.gift.newpanel;

import sg.cymeza.voicechat.EnumList;

public enum GiftPanelMarkReloadSource {
    DISCOUNT_GIFT,
    ENTRANCE,
    UPGRADE_GIFT,
    NORMAL_PK,
    ROOM_MODE_CHANGE,
    SHELF_CHANGE,
    PROMOTION_GIFT,
    GIFT_PANEL_TYPE_CHANGE,
    COUPON_GIFT;

    /**
     * Holds every constant in declaration order, built once from values() when the class loads.
     */
    private static final EnumList<GiftPanelMarkReloadSource> entries;

    static {
        GiftPanelMarkReloadSource[] allValues = values();
        entries = kotlin.enums.z.z(allValues);
    }

    public static EnumList<GiftPanelMarkReloadSource> getEntries() {
        return entries;
    }
}
