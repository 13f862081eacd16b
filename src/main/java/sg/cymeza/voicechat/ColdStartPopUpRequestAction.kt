/*
 * Request step for the cold-start popup query: it sets the uid on the request, then logs the
 * filled request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.svip.PCS_QrySvipColdStartPopUpReq

class ColdStartPopUpRequestAction(private val uid: Int) : (PCS_QrySvipColdStartPopUpReq) -> Unit {
    override fun invoke(req: PCS_QrySvipColdStartPopUpReq) {
        req.setUid(uid)
        LogFacade.info("SvipLet#", "getSvipColdStartPopUp req = $req")
    }
}
