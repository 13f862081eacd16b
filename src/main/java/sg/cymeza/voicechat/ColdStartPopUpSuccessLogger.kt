/*
 * Success callback the SvipRepository builder uses for the cold-start popup query; it logs the
 * whole response.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.svip.PCS_QrySvipColdStartPopUpRes

object ColdStartPopUpSuccessLogger : (PCS_QrySvipColdStartPopUpRes) -> Unit {
    override fun invoke(res: PCS_QrySvipColdStartPopUpRes) {
        LogFacade.info("SvipLet#", "getSvipColdStartPopUp success = $res")
    }
}
