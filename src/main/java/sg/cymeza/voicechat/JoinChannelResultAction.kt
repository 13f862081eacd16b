package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.PJoinChannelRes

/** Success callback of the join-channel request; it only logs the response. */
object JoinChannelResultAction : Function1<PJoinChannelRes, Unit> {
    override fun invoke(res: PJoinChannelRes) {
        YYLog.info(CallSessionRepository.TAG, "joinMediaChannel, res = $res")
    }
}
