/*
 * A single Function0 whose behavior is picked by the type code, with the target cast to the type
 * each case expects. Type 0 returns the room listener's activity if it is a LiveVideoBaseActivity,
 * else null. Type 1 sends a gift from the contribution-rank fragment to the room owner, then emits
 * true on the fragment's shared state. Any other code has the room detail dialog show the audience
 * notice.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.component.sessionmgr.roomListener.BaseRoomListenerComponent
import sg.dalvadex.live.gift.PaymentVMType
import sg.dalvadex.live.gift.VGiftInfoBean
import sg.dalvadex.live.gift.send.GiftSendParamType
import sg.dalvadex.live.LiveVideoBaseActivity
import sg.dalvadex.live.ranking.room.RoomContributionRankFragment
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.detail.RoomDetailDialog

class SwitchedInvoker(val target: Any?, val type: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        when (this.type) {
            0 -> {
                val baseRoomListenerComponent = this.target as BaseRoomListenerComponent
                val activity = baseRoomListenerComponent.view.getActivity()
                return activity as? LiveVideoBaseActivity
            }

            1 -> {
                val roomContributionRankFragment = this.target as RoomContributionRankFragment
                // The recipient list holds only the session's room owner uid.
                val uidList = ListUtils4.toArrayList(RoomHelper.getSessionState().ownerUid())
                val vGiftInfoBean = VGiftInfoBean()
                vGiftInfoBean.vGiftTypeId = IntParser.parseInt(7, roomContributionRankFragment.tabCodeA)
                vGiftInfoBean.giftType = 1
                GiftTabStatReporter.giftTabEnterFrom = "54"
                roomContributionRankFragment.activity?.let { act ->
                    val unwrapActivity = ViewUtils2.unwrapActivity(act)
                    // The sender exists only when the unwrapped activity is a CompatBaseActivity
                    // whose component provides GiftSender. Otherwise no gift goes out, yet the
                    // state is still emitted below.
                    val giftSender: GiftSender? =
                        if (unwrapActivity is CompatBaseActivity<*>) unwrapActivity.component?.get(
                            GiftSender::class.java
                        ) else null
                    giftSender?.sendGift(
                        vGiftInfoBean,
                        uidList,
                        IntParser.parseInt(0, roomContributionRankFragment.tabCodeB),
                        1,
                        "",
                        null,
                        PaymentVMType.DEFAULT,
                        GiftSendParamType.MULTI_ROOM_SEND_GIFT.param(),
                        GiftSendInfo(
                            "2",
                            vGiftInfoBean,
                            IntParser.parseInt(0, roomContributionRankFragment.tabCodeB),
                            uidList
                        )
                    )
                }
                // tryEmit does not suspend, so it can be called from this plain invoke.
                roomContributionRankFragment.sharedViewModel.state.tryEmit(true)
                return Unit
            }

            else -> {
                return RoomDetailDialog.invokeShowNoticeForAudience(this.target as RoomDetailDialog)
            }
        }
    }
}
