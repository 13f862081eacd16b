/*
 * Maps a total-value response to its resCode; UserTotalValueRepository sets it as the request's
 * result-code mapper.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.gift.PCS_GetUserInAndOutMoneyRes

internal object TotalValueResCodeGetter : (PCS_GetUserInAndOutMoneyRes) -> Int {
    override fun invoke(data: PCS_GetUserInAndOutMoneyRes): Int {
        return data.resCode
    }
}
