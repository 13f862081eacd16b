package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads the room's follow-gift offer (the gift a guest is asked to send when following) when the
 * gift-send component starts, and puts it into the controller's flow; MicUserInfoLoader later
 * fills in the guest. No offer (error, non-zero code or gift id 0) emits nothing.
 */
class GiftConfigLoader(
    private val controller: DisposableController,
    private val ownerUid: Int,
    private val completion: Continuation<Unit>?
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val res = when (val result = FollowGiftIdFetcher.fetchFollowGiftId()) {
            is Result4.Success -> result.data
            is Result4.Error -> {
                LogFacade.info("GiftSendComponent", "follow gift offer failed, owner=$ownerUid")
                return
            }
        }
        if (res.getResCode() != 0 || res.getGiftId() == 0L) {
            LogFacade.info("GiftSendComponent", "no follow gift offer, owner=$ownerUid res=$res")
            return
        }
        val offer = FollowGiftInfo(res.getGiftId(), res.getPrice(), res.getCount(), res.getImgUrl())
        @Suppress("UNCHECKED_CAST")
        (controller.disposables as MutableSharedFlow<Any?>).emit(offer)
    }
}
