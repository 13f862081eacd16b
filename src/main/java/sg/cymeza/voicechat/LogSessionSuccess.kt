/*
 * Success callback for pullCallSession that logs the received session response under the
 * repository tag.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.call.proto.PCS_EyeMatchSessionRes

object LogSessionSuccess : Function1<PCS_EyeMatchSessionRes, Unit> {
    override fun invoke(it: PCS_EyeMatchSessionRes) {
        YYLog.info(CallSessionRepository.TAG, "pullCallSession, res = " + it)
    }
}
