package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import sg.dalvadex.live.room.RoomHelper

/**
 * Re-reads the guest of the follow-gift offer after the mics changed: the user on the lowest mic
 * number (not the owner, not self, not yet followed). That number becomes the controller's
 * minPriority, and the offer in its flow is re-emitted with the guest's uid and avatar.
 */
class MicUserInfoLoader(
    private val controller: DisposableController,
    private val completion: Continuation<Unit>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val offer = controller.disposables.replayCache.lastOrNull() as? FollowGiftInfo ?: return
        val state = RoomHelper.getSessionState()
        val mic = RoomAccessor.getMicConnectController()
        val guestSeat = mic.getMicSeats().sorted().firstOrNull { seat ->
            val uid = mic.getMicconnectInfo(seat)?.micUid ?: 0
            uid != 0 && uid != state.ownerUid() && uid != state.selfUid() &&
                !FollowCache.getInstance().isFollowing(uid)
        }
        if (guestSeat == null) {
            controller.minPriority = Int.MAX_VALUE
            return
        }
        controller.minPriority = guestSeat
        val guestUid = mic.getMicconnectInfo(guestSeat)?.micUid ?: return
        if (offer.guestUid == guestUid) return
        val userInfo = fetchUserInfo(guestUid)
        val next = FollowGiftInfo(offer.giftId, offer.giftPrice, offer.giftNum, offer.giftIcon)
        next.guestUid = guestUid
        next.guestAvatar = userInfo?.getDisplayHeadUrl() ?: ""
        LogFacade.info("MicUserInfoLoader", "follow gift guest=$guestUid seat=$guestSeat")
        (controller.disposables as kotlinx.coroutines.flow.MutableSharedFlow<Any?>).emit(next)
    }
}
