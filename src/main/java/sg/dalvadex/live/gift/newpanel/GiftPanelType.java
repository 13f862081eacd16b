/*
 * Lists five panel types with a cached Kotlin EnumEntries list from getEntries(). isIMPanel,
 * isLivePanel and isPostBarPanel each match exactly one constant, so TYPE_VIDEO_CHAT and
 * TYPE_EYE_MATCH answer false to all three.
 */
package sg.dalvadex.live.gift.newpanel;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum GiftPanelType {
    TYPE_LIVE,
    TYPE_IM_CHAT,
    TYPE_VIDEO_CHAT,
    TYPE_POST_REWARD,
    TYPE_EYE_MATCH;

    private static final EnumEntries<GiftPanelType> entries;

    static {
        GiftPanelType[] allValues = values();
        entries = EnumEntriesKt.enumEntries(allValues);
    }

    public static EnumEntries<GiftPanelType> getEntries() {
        return entries;
    }

    public final boolean isIMPanel() {
        return this == TYPE_IM_CHAT;
    }

    public final boolean isLivePanel() {
        return this == TYPE_LIVE;
    }

    public final boolean isPostBarPanel() {
        return this == TYPE_POST_REWARD;
    }
}
