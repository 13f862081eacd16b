/*
 * Fetches the confirm popup. On success, it clears the daily check-in flag and emits the popup's
 * reward on the view model's events.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.daily.PCS_ConfirmPopupRes

/**
 * coroutine版获取确认弹窗
 */
suspend fun SharedStateViewModel.showRewardPopup() {
    val result: Result4<PCS_ConfirmPopupRes> = DailyCheckInLet.getConfirmPopup()
    if (result is Result4.Success) {
        val popupRes = result.data
        DailyCheckInManager.checkedIn = false
        events.emit(popupRes.reward)
    }
}
