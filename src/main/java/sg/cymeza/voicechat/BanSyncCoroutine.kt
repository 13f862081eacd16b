/*
 * Loads ban records for the current room owner and hands them to the model; the coroutine wrapper
 * only delegates to syncBans, so both paths do the same work.
 */
package sg.cymeza.voicechat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import sg.dalvadex.live.component.ban.BanSessionModel
import sg.dalvadex.live.room.RoomHelper

/**
 * The sync job BanSessionModel starts on each state change; it runs [syncBans] for the model.
 */
class BanSyncCoroutine(val model: BanSessionModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = syncBans(model)
}

suspend fun syncBans(model: BanSessionModel) {
    // When the session state reports isMyRoom, three type codes are requested, otherwise only 8.
    val typeList = if (RoomHelper.getSessionState().isMyRoom()) {
        arrayListOf(8, 71, 106)
    } else {
        arrayListOf(8)
    }
    // A null response skips saving, leaving the model's existing ban info untouched.
    OwnerBanInfoRepo.fetchBanInfo(
        uid = model.sessionState.ownerUid(),
        typeList = typeList
    )?.let { models ->
        model.saveBanInfos(models)
    }
}
