/*
 * Success callback for the user total value request; it only logs the received response.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.gift.PCS_GetUserInAndOutMoneyRes

internal object TotalValueSuccessAction : (PCS_GetUserInAndOutMoneyRes) -> Unit {
    override fun invoke(data: PCS_GetUserInAndOutMoneyRes) {
        LogFacade.info("ValueLet#", "getUserTotalValue success = $data")
    }
}
