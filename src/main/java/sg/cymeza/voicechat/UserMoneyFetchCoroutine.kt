/*
 * Fetches a user's total money values and, on success, emits the out-money amount and then the
 * in-money amount into the view model's live values.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.gift.PCS_GetUserInAndOutMoneyRes

class UserMoneyFetchCoroutine(
    val userId: Int,
    val viewModel: NewStoreViewModel
) {
    suspend fun run() {
        // The hard cast throws ClassCastException if the repository returns anything other than a
        // Result4.
        val userTotalValue = UserTotalValueRepository.getUserTotalValue(userId) as Result4<*>
        // Any non-Success result is ignored, and both live values keep their previous contents.
        if (userTotalValue is Result4.Success) {
            val res = userTotalValue.data as PCS_GetUserInAndOutMoneyRes
            val model = viewModel
            val outMoneyLive = model.outMoneyLive
            val outMoney = res.outMoney
            BaseViewModel.emitValue(outMoneyLive, outMoney)
            val inMoneyLive = model.inMoneyLive
            val inMoney = res.inMoney
            BaseViewModel.emitValue(inMoneyLive, inMoney)
        }
    }
}
