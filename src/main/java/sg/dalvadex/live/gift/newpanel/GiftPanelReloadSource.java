/*
 * Lists twelve constants and builds a Kotlin EnumEntries list once at class load, from values() in
 * declaration order, for getEntries() to return.
 */
package sg.dalvadex.live.gift.newpanel;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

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

    private static final EnumEntries<GiftPanelReloadSource> entries;

    static {
        GiftPanelReloadSource[] allValues = values();
        entries = EnumEntriesKt.enumEntries(allValues);
    }

    public static EnumEntries<GiftPanelReloadSource> getEntries() {
        return entries;
    }
}
