package sg.cymeza.voicechat

import sg.dalvadex.live.gift.newpanel.morepanel.GiftMorePanelView
import sg.dalvadex.live.gift.props.PropInfoBean

/** After a prop was used, reloads the more panel's pages so the used prop shows its new state. */
class PropSendCallback(@JvmField val kind: Int, @JvmField val moreView: GiftMorePanelView, @JvmField val prop: PropInfoBean?) : SendSuccessCallback {
    override fun run() {
        LogFacade.info("gift_tag_Panel", "prop used: ${prop?.mVItemInfo?.itemInfo?.name}")
        moreView.notifyPanelShown()
    }
}
