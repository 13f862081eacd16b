/*
 * A singleton holding gift-sending state. sendPendingGift sends pendingGift to its guest through
 * the GiftSender service of the top CompatBaseActivity. It stops without sending when there is no
 * pending gift or no current activity, when the top is not a CompatBaseActivity, or when no facade
 * or GiftSender is found.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.gift.PaymentVMType
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.gift.send.GiftSendParamType
import sg.dalvadex.live.protocol.gift.PCS_GetFollowGiftIdRes

object RoomGiftSender : BaseViewModel() {
    @JvmField
    var pendingGift: FollowGiftInfo? = null
    var followGiftIdRes: PCS_GetFollowGiftIdRes? = null
    @JvmField
    var sendingBusy = false
    @JvmField
    var enabled = true
    fun sendPendingGift() {
        val pending = pendingGift ?: return
        val targets = ListUtils4.of(pending.guestUid)
        val payload = VGiftInfoBean()
        payload.vGiftTypeId = pending.giftId.toInt()
        val activity = AppContextHolder.currentActivity() ?: return
        val fromBase = ViewUtils2.getTopFragment(activity) as? CompatBaseActivity<*> ?: return
        val facade = fromBase.component as ServiceRegistry? ?: return
        val sender = facade.get(GiftSender::class.java) ?: return
        // The gift goes to a target list holding one uid, with giftNum as the count, and is sent
        // with the multi-room send type.
        sender.sendGift(
            payload,
            targets,
            pending.giftNum,
            1,
            "",
            null,
            PaymentVMType.DEFAULT,
            GiftSendParamType.MULTI_ROOM_SEND_GIFT.param(),
            GiftSendInfo("32", payload, pending.giftNum, targets)
        )
    }
}
