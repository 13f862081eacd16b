/*
 * Handles the two combo-button events for a gift panel. When a combo finishes, it hides the combo
 * views and restarts the call-session timer. Each combo tap bumps the panel's shared session
 * counter, stamps the send info with the new count and sends the gift again through the panel.
 * Before sending, the session's startTime is set to this listener's sessionId, which the panel's
 * doSendGift reads back as the request id.
 */
package sg.dalvadex.live.gift.newpanel

import sg.cymeza.voicechat.GiftSendInfo
import sg.cymeza.voicechat.GiftUtils
import sg.cymeza.voicechat.IntCallback2
import sg.cymeza.voicechat.MultiLiveRefreshTask
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MainHandler2
import sg.cymeza.voicechat.ProductCatalog
import sg.dalvadex.live.gift.ComboView
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.room.RoomHelper

class ComboBlastListener(
    val panel: GiftPanelComponent<Any?>,
    val giftInfo: VGiftInfoBean?,
    val sendInfo: GiftSendInfo,
    val sessionId: String,
    val comboIndex: Int,
    val extra: Any?,
) : ComboView.ComboListener {

    override fun onComboFinish() {
        panel.hideComboViews()
        panel.callSession.restartTimer()
    }

    override fun onComboSend() {
        if (panel.comboBlastView != null && giftInfo != null) {
            panel.callSession.let { current ->
                if (current.state == 0) {
                    current.state = 1
                }
                // Each tap works on its own copy, so the count and status set below leave the
                // shared sendInfo unchanged.
                val tmp = sendInfo.copy()
                ProductCatalog.CATALOG.report(ProductCatalog.PRODUCT_18, tmp)
                MainHandler2.cancel(current.timeoutTask)
                current.startTime = sessionId
                // Traced from state 0: the state is set to 1 above and incremented here to 2, so
                // comboCount is "2" and comboStatus "1"; status "2" is written only when cn is 1
                // or less.
                val cn = ++current.state
                tmp.comboCount = cn.toString()
                tmp.comboStatus = if (cn > 1) "1" else "2"
                panel.comboBlastView?.setComboNum(current.state)
                panel.doSendGift(giftInfo, comboIndex, tmp, extra, object : IntCallback2 {
                    override fun onFailure(code: Int) {
                    }

                    override fun onSuccess(value: Int) {
                        if (GiftUtils.isSpecialGift(giftInfo)) {
                            if (giftInfo.showType.toInt() == 0 && RoomHelper.getRoomSession().isMultiLive()) {
                                MainHandler2.postDelayed(MultiLiveRefreshTask(this, giftInfo, comboIndex), 100L)

                            }
                        }
                    }
                })
            }
        } else {
            LogFacade.error("gift_tag_Panel", "blast gift on combo, but mBlastComboView is null!")
        }
    }
}
