package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.gift.PCS_GetUserInAndOutMoneyReq
import sg.dalvadex.live.protocol.gift.PCS_GetUserInAndOutMoneyRes

internal object UserTotalValueRepository {

    /**
     * Sends the in-and-out money request for uid. The callbacks only log; the outcome comes back
     * as Result4.
     */
    suspend fun getUserTotalValue(uid: Int): Result4<PCS_GetUserInAndOutMoneyRes> {
        val dsl = LiteProtoProvider.getInstance().request<PCS_GetUserInAndOutMoneyReq, PCS_GetUserInAndOutMoneyRes> {
            this@request.request(TotalValueRequestBuilder(uid))
            this@request.resCodeMapper = TotalValueResCodeGetter
            this@request.successCallback = TotalValueSuccessAction
            this@request.errorCallback = TotalValueFailureAction
        }
        // Rewraps so callers get Result4 Success or Error with the same data or error.
        return when (val result = dsl.sendForOutcome()) {
            is Result4.Success -> Result4.Success(result.data)
            is Result4.Error -> Result4.Error(result.error)
        }
    }
}
