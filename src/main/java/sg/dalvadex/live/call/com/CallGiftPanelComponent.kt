/*
 * Configures the gift panel shown during a call, built on NonLiveGiftPanelComponent. It fixes the
 * panel type to eye match, turns off the more-panel entry, and offers at most the one gift id
 * carried by the panel parameters. Sending a gift is handed to the IM chat module's confirmAction
 * with a callback built from this component. Gift tabs are fetched for the user's country and uid,
 * and tabs with no gifts are dropped before the panel gets them.
 */
package sg.dalvadex.live.call.com

import sg.cymeza.voicechat.AppUtils
import sg.cymeza.voicechat.ArrayListFactory
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.CountryCodeUtil
import sg.cymeza.voicechat.DualModeCallback
import sg.cymeza.voicechat.FirebaseReporter
import sg.cymeza.voicechat.GiftMorePanelHolder
import sg.cymeza.voicechat.GiftPanelConfig
import sg.cymeza.voicechat.GiftPanelHolder
import sg.cymeza.voicechat.GiftPayload
import sg.cymeza.voicechat.GiftStatReporter2
import sg.cymeza.voicechat.GiftUtils
import sg.cymeza.voicechat.LazyHolder2
import sg.cymeza.voicechat.PanelBean
import sg.cymeza.voicechat.PanelComponentProvider
import sg.cymeza.voicechat.PanelStubProvider
import sg.cymeza.voicechat.ImChatModule
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.YYLog
import sg.dalvadex.live.gift.GiftTab
import sg.dalvadex.live.gift.newpanel.GiftPanelType
import sg.dalvadex.live.gift.newpanel.component.NonLiveGiftPanelComponent
import sg.dalvadex.live.gift.newpanel.morepanel.MorePanelEntryType
import sg.dalvadex.live.gift.parcel.VParcelInfoBean

class CallGiftPanelComponent(
    help: ComponentHelp<*>,
    panelContainerView: PanelStubProvider
) : NonLiveGiftPanelComponent<PanelBean, Any>(help, panelContainerView) {

    override fun doSendGift(panelBean: PanelBean, sendParams: GiftPayload.GiftPayloadBean) {
        @Suppress("UNCHECKED_CAST")
        val callback = DualModeCallback(this, 0) as (Boolean) -> Unit
        // If loadExports returns null, the safe call skips confirmAction and no gift is sent.
        ImChatModule.loadExports()?.confirmAction(panelBean, sendParams, callback)
    }

    override fun getPropState(): GiftPanelConfig {
        return LazyHolder2.panelConfig.value
    }

    override fun getGiftIds(): List<Int> {
        val params = panelParams
        if (params != null) {
            // With panel params the result holds exactly the selected gift id; without them it is
            // empty.
            return ArrayListFactory.asList(arrayOf(params.selectGiftId))
        }
        return ArrayList()
    }

    override fun getPanelType(): GiftPanelType? {
        return GiftPanelType.TYPE_EYE_MATCH
    }

    override fun getStatSource(): String? {
        return ""
    }

    override fun onParcelShown(parcel: VParcelInfoBean, statInfo: GiftStatReporter2?) {
    }

    override fun getMoreEntryType(): MorePanelEntryType? {
        return MorePanelEntryType.None
    }

    override fun createMorePanelHolder(): GiftMorePanelHolder {
        return GiftMorePanelHolder.GiftMorePanelHolderImpl(this)
    }

    override fun createGiftTabs(): java.util.ArrayList<GiftTab> {
        // An absent or empty country code falls back to "GEN".
        val area = CountryCodeUtil.resolveCountryCode(AppUtils.getContext2(), true).takeIf { !it.isNullOrEmpty() } ?: "GEN"
        val uid = UserInfoHelper.safeUserInfo.getUidOrZero()
        // A uid of 0 is passed as -1.
        val tabs = GiftUtils.getGiftTabs(if (uid == 0) -1 else uid, 1 shl 12, area)
        // Empty tabs are collected first and removed after the index loop, because removing them
        // inside it would shift later tabs while size stays fixed. For example, tabs A (3 gifts),
        // B (empty) and C (5 gifts) end as A and C.
        val remove = ArrayList<GiftTab>()
        val size = tabs.size
        for (index in 0 until size) {
            if (FirebaseReporter.isEmptyCollection(tabs[index].giftList)) {
                remove.add(tabs[index])
            }
        }
        if (!FirebaseReporter.isEmptyCollection(remove)) {
            for (tab in remove) {
                tabs.remove(tab)
            }
        }
        YYLog.info(
            "gift_tag_call",
            "createGiftTabs. area = " + area + ", tab size=" + tabs.size
        )
        return tabs
    }

    override fun createComponentProvider(): PanelComponentProvider {
        return GiftPanelHolder(this)
    }

}
