/*
 * Gives the IM chat gift panel its tabs, sending path and error handling. createGiftTabs loads
 * tabs for the user's region and drops any tab with no gifts. doSendGift packs the selected gift
 * and recipient into ImGiftParams and passes them to ImGiftLet.sendImGift. The callback turns
 * failure codes into toasts or a recharge screen. getGiftIds and getPanelType tie the panel to the
 * recipient taken from panelParams.
 */
package sg.dalvadex.live.imchat.gift

import sg.cymeza.voicechat.AppContextHolder
import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.CountryCodeUtil
import sg.cymeza.voicechat.EventCallback2
import sg.cymeza.voicechat.FirebaseReporter
import sg.cymeza.voicechat.ChatGiftMessages
import sg.cymeza.voicechat.GiftMorePanelHolder
import sg.cymeza.voicechat.GiftPanelAdapter
import sg.cymeza.voicechat.GiftPanelConfig
import sg.cymeza.voicechat.GiftPayload
import sg.cymeza.voicechat.GiftStatReporter2
import sg.cymeza.voicechat.GiftUtils
import sg.cymeza.voicechat.ImGiftParams
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.ObservableGiftItem
import sg.cymeza.voicechat.PanelBean
import sg.cymeza.voicechat.PanelComponentProvider
import sg.cymeza.voicechat.PanelStubProvider
import sg.cymeza.voicechat.PayChannelUtils
import sg.cymeza.voicechat.R
import sg.cymeza.voicechat.ReportUtils
import sg.cymeza.voicechat.ResourceHelper
import sg.cymeza.voicechat.ToastUtils
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.gift.GiftTab
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.gift.newpanel.GiftPanelType
import sg.dalvadex.live.gift.newpanel.component.NonLiveGiftPanelComponent
import sg.dalvadex.live.gift.newpanel.morepanel.MorePanelEntryType
import sg.dalvadex.live.gift.parcel.VParcelInfoBean
import sg.dalvadex.live.pay.common.PayClientSource

class IMGiftPanelComponent(help: ComponentHelp<*>, panelContainerView: PanelStubProvider) :
    NonLiveGiftPanelComponent<PanelBean, Any>(help, panelContainerView) {
    /**
     * Used as the log tag for send results and tab creation.
     */
    private val logTag: String = "gift_tag_im"
    fun getPanelTag(): String {
        return ""
    }

    override fun createMorePanelHolder(): GiftMorePanelHolder {
        return GiftMorePanelHolder.GiftMorePanelHolderImpl(this)
    }

    override fun createComponentProvider(): PanelComponentProvider {
        return GiftPanelAdapter(this)
    }

    /**
     * None means the panel shows no extra "more" entry.
     */
    override fun getMoreEntryType(): MorePanelEntryType? {
        return MorePanelEntryType.None
    }

    override fun onSelectItemChanged(oi: ObservableGiftItem?, count: Int) {
        super.onSelectItemChanged(oi, count)
    }

    /**
     * bean.toUid is the recipient, despite the local name. The `as?` cast yields null when the
     * source is not a VGiftInfoBean. ImGiftLet requires a non-null gift, so that case throws
     * there.
     */
    override fun doSendGift(bean: PanelBean, sendParams: GiftPayload.GiftPayloadBean) {
        val removeInLive = bean.toUid
        val originGift = sendParams.source
        val giftinfo = originGift as? VGiftInfoBean
        val requestId = sendParams.requestId
        val others: MutableMap<String, String> = LinkedHashMap()
        val params = ImGiftParams(giftinfo, removeInLive, sendParams.quantity, requestId)
        params.others.putAll(others)
        // A successful send only logs here.
        val cb = object : EventCallback2 {
            override fun onData(data: Map<String?, String?>?) {
                LogFacade.info(logTag, "send gift suc $data")
            }

            // On any failure, combo views and timers are stopped before a message is chosen, so a
            // failed send never leaves a combo running.
            override fun onEvent(code: Int, reasons: Map<String?, String?>?) {
                LogFacade.info(logTag, "send gift fail $code - $reasons")
                hideComboViewsAndStopTimers()
                // Codes 210 and 531 show the same formatted string with argument 5. For example,
                // code 503 opens recharge with no toast. Code 528 shows a toast and then opens
                // recharge. Any other code, including the timeout code 13 sent by ImGiftLet, shows
                // the generic toast.
                when (code) {
                    210 -> ToastUtils.showToast(
                        0,
                        ResourceHelper.getFormattedString(R.string.aiw, 5)
                    )
                    506 -> ToastUtils.showToastByResId(R.string.al7, 0)
                    526 -> ToastUtils.showToastByResId(R.string.qj, 0)
                    527 -> ToastUtils.showToastByResId(R.string.qk, 0)
                    528, 503 -> {
                        if (528 == code) {
                            ToastUtils.showToastByResId(R.string.`as`, 1)
                        }
                        PayChannelUtils.startRecharge(
                            AppContextHolder.getContext(),
                            PayClientSource.IM_GIFT_RECHARGE,
                            4
                        )
                    }
                    531 -> ToastUtils.showToast(
                        0,
                        ResourceHelper.getFormattedString(R.string.aiw, 5)
                    )
                    else -> ToastUtils.showToastByResId(R.string.oh, 0)
                }
            }
        }

        // The request is asynchronous, so the send report on the next line is made as soon as the
        // request is issued, whatever the later result.
        ImGiftLet.sendImGift(params, cb)
        ReportUtils.reportMessageSend(bean.toUid, 48.toByte(), 1, 0L)
    }

    override fun getPropState(): GiftPanelConfig? {
        return ChatGiftMessages.lazyGsonHelper.value
    }

    /**
     * Returns a one-element list holding the recipient uid, or an empty list when panelParams is
     * null.
     */
    override fun getGiftIds(): List<Int?>? {
        val panelData = panelParams
        return if (panelData != null) mutableListOf(panelData.bean.toUid) else ArrayList()
    }

    override fun getPanelType(): GiftPanelType? {
        return GiftPanelType.TYPE_IM_CHAT
    }

    /**
     * Deliberately empty; this panel reports nothing when a parcel is shown.
     */
    override fun onParcelShown(vParcelInfoBean: VParcelInfoBean, reportState: GiftStatReporter2?) {
    }

    /**
     * An empty or null country code falls back to "GEN". A uid of 0 is passed as -1.
     */
    override fun createGiftTabs(): ArrayList<GiftTab> {
        val area: String? = CountryCodeUtil.resolveCountryCode(AppUtils.getContext2(), true)
        var myArea = area
        if (myArea == null || myArea.isEmpty()) {
            myArea ="GEN"
        }
        var uid: Int = UserInfoHelper.SafeUserInfo.getUidOrZero()
        if (uid == 0) {
            uid = -1
        }
        val tabList: ArrayList<GiftTab> =
            GiftUtils.getGiftTabs(uid, 4096, myArea)
        // Empty tabs are first collected and then removed in a second pass, so the list is not
        // changed while it is being indexed.
        val empty: ArrayList<GiftTab> = ArrayList()
        for (i in 0 until tabList.size) {
            val tab: GiftTab = tabList[i]
            if (FirebaseReporter.isEmptyCollection(tab.giftList)) {
                empty.add(tab)
            }
        }
        if (!FirebaseReporter.isEmptyCollection(empty)) {
            for (tab1 in empty) {
                tabList.remove(tab1)
            }
        }
        YYLog.info(logTag, "createGiftTabs. area = $myArea, tab size=${tabList.size}")
        return tabList
    }
}
