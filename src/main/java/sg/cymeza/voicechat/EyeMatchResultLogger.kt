package sg.cymeza.voicechat

import sg.dalvadex.live.call.proto.PCS_EyeMatchSessionRes

/**
 * Logs a PCS_EyeMatchSessionRes under WsCallSession.TAG, prefixed with the tag given by the
 * caller.
 */
class EyeMatchResultLogger(private val tag: String) :
        (PCS_EyeMatchSessionRes) -> Unit {
    override fun invoke(res: PCS_EyeMatchSessionRes) {
        YYLog.info(WsCallSession.TAG, "$tag, res = $res")
    }
}
