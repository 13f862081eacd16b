package sg.cymeza.voicechat

import sg.dalvadex.live.call.proto.PCS_EyeMatchSessionReq
import sg.dalvadex.live.call.proto.PCS_EyeMatchSessionRes

/** Sends a call session request with the given status and channel, and returns its outcome. */
class PullSessionBlock(private val status: Int, private val channel: String?) {

    suspend operator fun invoke(): Any? {
        val builder = ProtoRequest.Builder(PCS_EyeMatchSessionReq::class, PCS_EyeMatchSessionRes::class)
        builder.request {
            channel = this@PullSessionBlock.channel ?: ""
            status = this@PullSessionBlock.status
            YYLog.info(CallSessionRepository.TAG, "pullCallStatus, req = $this")
        }
        builder.successCallback = { YYLog.info(CallSessionRepository.TAG, "pullCallStatus, res = $it") }
        builder.errorCallback = { YYLog.info(CallSessionRepository.TAG, "pullCallStatus, fail = $it") }
        return builder.build().sendForOutcome()
    }
}
