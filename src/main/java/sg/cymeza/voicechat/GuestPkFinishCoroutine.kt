/*
 * Finishes a guest PK by sending a session id to the repository, reusing the cached id unless it
 * is missing outside the preparing state.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.pk.common.models.room.services.PkStatus
import sg.dalvadex.live.pk.guest.base.GuestPkFinishReason
import sg.dalvadex.live.pk.guest.models.services.GuestPkPlayService
import sg.dalvadex.live.pk.guest.proto.PCS_GetGuestTeamPkProgressRes

suspend fun finishPkInternal(
    finishByCurrentUser: GuestPkPlayService,
    finishType: GuestPkFinishReason
) {
    var sessionId = finishByCurrentUser.pkSessionId
    // While preparing, the cached id is used even when it is null or empty.
    if(sessionId.isNullOrEmpty() && finishByCurrentUser.pkState.value !is PkStatus.PkPreparing) {
        LogFacade.info(
            "GuestPk_GuestPkPlayService",
            "finishPkInternal cached sessionId isNullOrEmpty, so reFetch info!"
        )
        val pcsGetGuestTeamPkProgressRes =
            GuestPkRepo.fetchPkRes()
        // A null progress response leaves the id null, which becomes an empty string below.
        sessionId = pcsGetGuestTeamPkProgressRes?.pkId
    } else {
        LogFacade.info(
            "GuestPk_GuestPkPlayService",
            "finishPkInternal use cached sessionId."
        )
        sessionId = finishByCurrentUser.pkSessionId
    }

    // The last argument is true for any state other than preparing.
    GuestPkRepo.finishPk(
        sessionId ?: "",
        finishType,
        finishByCurrentUser.pkState.value !is PkStatus.PkPreparing
    )
}
