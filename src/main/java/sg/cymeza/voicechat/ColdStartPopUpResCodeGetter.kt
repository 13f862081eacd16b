/*
 * Returns resCode from a cold-start popup response, which SvipRepository casts to Int.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.svip.PCS_QrySvipColdStartPopUpRes

object ColdStartPopUpResCodeGetter : (PCS_QrySvipColdStartPopUpRes) -> Any? {
    override fun invoke(res: PCS_QrySvipColdStartPopUpRes): Any? {
        return res.resCode
    }
}
