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

        // A sent request with a non-success resCode becomes a failure, so both paths yield no
        // marks below.
        val validationOutcome = when (sendOutcome) {
            is Result2.Success -> {
                val response = sendOutcome.value
                if (StatusCodes.isSuccess(response.resCode)) {
                    Result2.Success(response)
                } else {
                    Result2.Failure(ProtoException.ResError(response.resCode))
                }
            }
            is Result2.Failure -> Result2.Failure(sendOutcome.error)
        }

        // Items with a null or empty URL are dropped; orEmpty only satisfies the type.
        val markItems = validationOutcome.unwrapOrNull()?.cornerMarks?.filter {
            !it.cornerMarkUrl.isNullOrEmpty()
        }?.map { raw ->
            IconCornerMark(
                pkType = raw.pkType,
                cornerMarkUrl = raw.cornerMarkUrl.orEmpty()
            )
        }

        // Nothing is emitted on failure or an empty list, so the previous countdownState stays.
        if (!markItems.isNullOrEmpty()) {
            emitLater(markItems, repository.countdownState)
        }
    }
}
