/*
 * Fills a PCS_PKMatchHostNotifyReq in place, setting state 2 and option type "eye".
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.match.eye.proto.PCS_PKMatchHostNotifyReq

object EyeRequestConfigurer : (PCS_PKMatchHostNotifyReq) -> Unit {
    override fun invoke(req: PCS_PKMatchHostNotifyReq) {
        req.setState(2)
        req.option["type"] = "eye"
    }
}
