/*
 * Fills the total-value request with the uid and logs it. toUInt().toLong() reads the Int as
 * unsigned, so -1 becomes 4294967295.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.gift.PCS_GetUserInAndOutMoneyReq

internal class TotalValueRequestBuilder(private val uid: Int) : (PCS_GetUserInAndOutMoneyReq) -> Unit {
    override fun invoke(req: PCS_GetUserInAndOutMoneyReq) {
        req.setUid(uid.toUInt().toLong())
        LogFacade.info("ValueLet#", "getUserTotalValue req = $req")
    }
}
