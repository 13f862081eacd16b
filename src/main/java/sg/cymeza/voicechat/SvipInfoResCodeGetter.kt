/*
 * Returns resCode from an SVIP info response for the Int result-code mapper.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.svip.PCS_QrySvipInfoRes

object SvipInfoResCodeGetter : (PCS_QrySvipInfoRes) -> Any? {
    override fun invoke(res: PCS_QrySvipInfoRes): Any? {
        return res.resCode
    }
}
