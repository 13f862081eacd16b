package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.room.PCS_InviteUsersPkReq
import sg.dalvadex.live.protocol.room.PCS_InviteUsersPkRes

object InviteUsersPkFetcher {
    /**
     * Sends a PK invite to the given user ids and suspends until the call finishes. The response
     * class is registered so a success can be cast to it.
     */
    suspend fun inviteUsersPk(users: ArrayList<Int>): Result2<PCS_InviteUsersPkRes> {
        val request = InviteUsersPkRequest(users)

        val builder = RequestBuilder.RequestCallBuilder(
            PCS_InviteUsersPkReq::class,
            PCS_InviteUsersPkRes::class
        )
        builder.request(request)
        builder.responseCodeExtractor(PkResCodeExtractor)
        builder.onSuccess(PkInviteSuccessCallback)
        builder.onFailure(RoomRankErrorHandler)
        // Only the success payload is cast. A failure keeps its error unchanged.
        val outcome = builder.build().sendForOutcome()
        return when (outcome) {
            is Result2.Success -> Result2.Success(outcome.data as PCS_InviteUsersPkRes)
            is Result2.Failure -> Result2.Failure(outcome.error)
        }
    }
}
