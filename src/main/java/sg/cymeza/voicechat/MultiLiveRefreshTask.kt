package sg.cymeza.voicechat

import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.manager.payment.BalanceManger

/** Runs shortly after a special gift was sent in a multi-live room: fetches the balance the send has changed. */
class MultiLiveRefreshTask(@JvmField val callback: IntCallback2, @JvmField val gift: VGiftInfoBean, @JvmField val count: Int) : Runnable {
    override fun run() {
        LogFacade.info("gift_tag_Panel", "multi live special gift sent giftId=${gift.vGiftTypeId} count=$count")
        BalanceManger.fetchBalance()
    }
}
