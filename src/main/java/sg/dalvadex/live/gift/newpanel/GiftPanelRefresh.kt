package sg.dalvadex.live.gift.newpanel

import sg.cymeza.voicechat.ObservableGiftItem

/** What a gift panel refresh updates: gift items in the tab view model, or parts of the panel view. */
sealed class GiftPanelRefresh {
    /** Gifts with these ids changed; [refreshType] says what to rebind. */
    class GiftUpdated(
        @JvmField val giftIds: List<Int>,
        @JvmField val refreshType: GiftItemRefreshType,
    ) : GiftPanelRefresh()

    /** Applies [invoke] to the panel's gift items. */
    class ItemInvoke(@JvmField val invoke: (ObservableGiftItem) -> Unit) : GiftPanelRefresh()

    /** The selected gift changed: refresh the bottom area. */
    object SelectChanged : GiftPanelRefresh()

    /** Refresh the top banner for the selected gift. */
    object TopBanner : GiftPanelRefresh()

    companion object {
        /** The refreshes a selection change triggers. */
        @JvmField
        val selectRefresh: Lazy<Array<GiftPanelRefresh>> = lazy { arrayOf(SelectChanged, TopBanner) }
    }
}
