/*
 * Sends one PCS_GetUserInAndOutMoneyReq for a uid and returns its outcome as a Result4. The
 * request lambda fills in the uid. The res-code mapper, success and error callbacks are set on the
 * builder before build.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.gift.PCS_GetUserInAndOutMoneyReq
import sg.dalvadex.live.protocol.gift.PCS_GetUserInAndOutMoneyRes

internal object UserTotalValueRepository {

    suspend fun getUserTotalValue(uid: Int): Result4<PCS_GetUserInAndOutMoneyRes> {
        val request = ProtoRequest3.Builder(PCS_GetUserInAndOutMoneyReq::class, PCS_GetUserInAndOutMoneyRes::class)
            .request { TotalValueRequestBuilder(uid).invoke(this) }
            .apply {
                resCodeMapper = TotalValueResCodeGetter
                successCallback = TotalValueSuccessAction
                errorCallback = TotalValueFailureAction
            }
            .build()
        // Each outcome is rewrapped as a new Result4 carrying the same data or throwable.
        return when (val result = request.sendForOutcome()) {
            is Result4.Success -> Result4.Success(result.data)
            is Result4.Error -> Result4.Error(result.throwable)
        }
    }
}
