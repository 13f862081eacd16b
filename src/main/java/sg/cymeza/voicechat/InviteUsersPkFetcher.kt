package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.room.PCS_InviteUsersPkReq
import sg.dalvadex.live.protocol.room.PCS_InviteUsersPkRes

object InviteUsersPkFetcher {
    /**
     * Sends a PK invite to the given user ids and suspends until the call finishes. A response
     * code other than 0 or 200 comes back as an error.
     */
    suspend fun inviteUsersPk(users: ArrayList<Int>): Result4<PCS_InviteUsersPkRes> {
        val builder = ProtoRequest3.Builder(PCS_InviteUsersPkReq::class, PCS_InviteUsersPkRes::class)
        builder.request(InviteUsersPkRequest(users))
        builder.resCodeMapper = { it.resCode }
        builder.successCallback = { YYLog.info("InviteLet#", "getRoomRankEntry res = $it") }
        builder.errorCallback = RoomRankErrorHandler
        return builder.build().sendForOutcome()
    }
}
