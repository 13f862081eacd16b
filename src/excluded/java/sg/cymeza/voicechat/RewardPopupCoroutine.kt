package sg.cymeza.voicechat

import sg.dalvadex.live.protocol.daily.PCS_ConfirmPopupRes

/**
 * coroutine版获取确认弹窗
 */
suspend fun SharedStateViewModel.showRewardPopup() {
    val result: RequestResult<PCS_ConfirmPopupRes> = DailyCheckInLet.getConfirmPopup()
    // A failed request is dropped silently; only success clears checkedIn and sends the reward.
    if (result is RequestResult.Success) {
        val popupRes = result.data as PCS_ConfirmPopupRes
        DailyCheckInManager.checkedIn = false
        events.send(popupRes.getReward())
    }
}
