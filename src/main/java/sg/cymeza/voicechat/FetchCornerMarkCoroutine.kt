/*
 * Asks the server for PK icon corner marks for the current room and its owner. Transport failures
 * and non-success result codes are folded into one error result. The marks that carry a URL are
 * emitted to the countdown state.
 */
package sg.cymeza.voicechat

import sg.evreria.proto.lite.ProtoException
import sg.dalvadex.live.pk.common.proto.PCS_QryPkIconCornerMarkReq
import sg.dalvadex.live.pk.common.proto.PCS_QryPkIconCornerMarkRes
import sg.dalvadex.live.room.RoomHelper

class FetchCornerMarkCoroutine(private val repository: CountdownViewModel) {
    suspend fun run() {
        val roomId = RoomHelper.getSessionState().roomId()
        val ownerId = RoomHelper.getSessionState().ownerUid()

        val request = PCS_QryPkIconCornerMarkReq().apply {
            this.roomId = roomId
            this.anchorUid = ownerId
        }

        val sendOutcome = ProtoRequest3.Builder(request, PCS_QryPkIconCornerMarkRes::class)
            .build()
            .sendForOutcome()

        val validationOutcome: Result4<PCS_QryPkIconCornerMarkRes> = when (sendOutcome) {
            is Result4.Success -> {
                val response = sendOutcome.data
                // A delivered response still counts as an error unless its resCode passes
                // isSuccess.
                if (StatusCodes.isSuccess(response.resCode)) {
                    Result4.Success(response)
                } else {
                    Result4.Error(ProtoException.ResError(response.resCode))
                }
            }
            is Result4.Error -> Result4.Error(sendOutcome.throwable)
        }

        // Errors give a null list, and marks with a null or empty URL are dropped, so orEmpty
        // below never changes a value.
        val markItems = (validationOutcome as? Result4.Success)?.data?.cornerMarks?.filter {
            !it.cornerMarkUrl.isNullOrEmpty()
        }?.map { raw ->
            IconCornerMark(
                pkType = raw.pkType,
                cornerMarkUrl = raw.cornerMarkUrl.orEmpty()
            )
        }

        // An empty or failed result emits nothing.
        if (!markItems.isNullOrEmpty()) {
            emitLater(markItems, repository.countdownState)
        }
    }
}
