/*
 * Success callback for the SVIP info query; it logs the response under SvipLet#.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.svip.PCS_QrySvipInfoRes

object SvipInfoSuccessLogger : (PCS_QrySvipInfoRes) -> Unit {
    override fun invoke(res: PCS_QrySvipInfoRes) {
        LogFacade.info("SvipLet#", "getSvipInfo success = $res")
    }
}
