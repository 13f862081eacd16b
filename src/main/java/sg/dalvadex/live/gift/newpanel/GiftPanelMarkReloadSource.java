/*
 * Lists nine constants and builds a Kotlin EnumEntries list once at class load, from values() in
 * declaration order, for getEntries() to return.
 */
package sg.dalvadex.live.gift.newpanel;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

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

    private static final EnumEntries<GiftPanelMarkReloadSource> entries;

    static {
        GiftPanelMarkReloadSource[] allValues = values();
        entries = EnumEntriesKt.enumEntries(allValues);
    }

    public static EnumEntries<GiftPanelMarkReloadSource> getEntries() {
        return entries;
    }
}
