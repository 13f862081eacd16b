package sg.cymeza.voicechat

import sg.dalvadex.live.gift.ComboView
import sg.dalvadex.live.gift.GiftTab
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.gift.newpanel.GiftPanelEvent
import sg.dalvadex.live.gift.newpanel.GiftPanelReloadSource
import sg.dalvadex.live.gift.newpanel.GiftPanelType
import sg.dalvadex.live.gift.newpanel.GiftPanelSendCallback
import sg.dalvadex.live.gift.newpanel.morepanel.MorePanelEntryType
import sg.dalvadex.live.gift.parcel.VParcelInfoBean
import sg.dalvadex.live.gift.props.PropInfoBean

/** The gift panel of a screen as a service: opening it, its tabs and selection, and sending. */
interface GiftPanelView2 : BaseCallbacks {
    fun <T : GiftPanelBean> showGiftPanel(params: GiftPanelParams<T>)

    fun <T : GiftPanelBean> addOnItemListener(params: GiftPanelParams<T>)

    fun removeOnItemListener(propInfo: PropInfoBean?)

    fun reload(target: GiftPanelReloadSource)

    fun refresh()

    fun isPanelShowing(): Boolean

    fun isVisible(): Boolean

    fun isExpanded(): Boolean

    fun getPanelHeight(): Int

    fun getCount(): Int

    fun getPageCount(): Int

    fun getItems(): ArrayList<GiftTab>

    fun getSelectedIndex(): Int

    fun setSelectIndex(index: Int)

    fun getTabIndex(): Int

    fun setTabIndex(tabIndex: Int)

    fun getSelectedGift(): ObservableGiftItem?

    fun setPanelListener(giftItem: GiftItem?)

    fun postPanelEvent(event: GiftPanelEvent)

    fun showGiftInfo(gift: VGiftInfoBean, callback: GiftPanelSendCallback)

    fun showParcel(parcel: VParcelInfoBean?, comboView: ComboView?, imCallback: GiftPanelSendCallback?, statInfo: ParcelStatInfo?)

    fun showParcelDetail(parcel: VParcelInfoBean?)

    fun showProp(prop: PropInfoBean?)

    fun setTitle(title: String?)

    fun setLoading(isBusy: Boolean)

    fun setEnabled(enabled: Boolean)

    fun setBadgeVisible(visible: Boolean)

    fun getFlag(): Boolean?

    fun getTabState(): GiftTagPanelViewModel?

    fun getStateHolder(): GiftPanelStateViewModel?

    fun hideComboViewsAndStopTimers()

    /** Which screen's panel this is: live room, IM chat or eye match. */
    fun getPanelType(): GiftPanelType?

    /** The ids of the gifts the panel shows now. */
    fun getGiftIds(): List<Int?>?

    /** Whether the panel has an entrance to the more panel. */
    fun getMoreEntryType(): MorePanelEntryType?

    /** Closes the more panel and the count input; the panel stays open. */
    fun dismiss()

    /** Closes the panel (the live-end page). */
    fun close() = refresh()
}
