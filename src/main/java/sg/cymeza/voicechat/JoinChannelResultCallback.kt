/*
 * Callback for a join-channel response that only logs the response.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.PJoinChannelRes

object JoinChannelResultCallback : (PJoinChannelRes) -> Unit {
    override fun invoke(res: PJoinChannelRes) {
        AppLog.info(CallSessionRepository.TAG, "joinMediaChannel, res = $res")
    }
}
