/*
 * Sets the uid on the SVIP info request before it is sent, then logs the request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.svip.PCS_QrySvipInfoReq

class SvipInfoRequestAction(private val uid: Int) : (PCS_QrySvipInfoReq) -> Unit {
    override fun invoke(req: PCS_QrySvipInfoReq) {
        req.setUid(uid)
        LogFacade.info("SvipLet#", "getSvipInfo req = $req")
    }
}
