package sg.cymeza.voicechat

import sg.dalvadex.live.call.proto.PCS_EyeMatchSessionReq

/**
 * Every session request is sent with an empty channel and status 3.
 */
object SessionRequestFiller : Function1<PCS_EyeMatchSessionReq, Unit> {
    override fun invoke(it: PCS_EyeMatchSessionReq) {
        it.channel = ""
        it.status = 3
        YYLog.info(CallSessionRepository.TAG, "pullCallSession, req = " + it)
    }
}
