/*
 * Fills a PCS_EyeMatchSessionReq, using the session id as channel and the match type as status,
 * then logs it tagged with source.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.call.proto.PCS_EyeMatchSessionReq

class EyeMatchRequestCallback(private val sessionId: String?, private val matchType: Int, private val source: String?) :
        Function1<PCS_EyeMatchSessionReq, Unit> {
    override fun invoke(req: PCS_EyeMatchSessionReq) {
        req.channel = sessionId!!
        req.status = matchType
        AppLog.verbose(ProtoRequest2.TAG, source + ", req = " + req)
    }
}
