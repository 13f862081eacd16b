package sg.cymeza.voicechat

import android.widget.Toast

// Checks the ban status and reports the outcome through the view model's state and events.
internal suspend fun CoverUploadViewModel.sendEventCoroutine() {
    // pendingUpload stays true across the suspending check. If checkBanStatus throws, it is never
    // reset.
    pendingUpload = true
    val (result, reason) = BanStatusChecker.checkBanStatus(3)
    // Results outside 0 to 3 give no feedback.
    when (result) {
        0 -> mutablePunished.postValueOnMain(true)

        1 -> BaseViewModel.emitLater(BanEvent.Banned(reason), uiEvent)

        2 -> BaseViewModel.emitLater(BanEvent.Restricted(), uiEvent)

        3 -> {
            val text = try {
                NewResourceUtils.getString(R.string.a0a)
            } catch (e: Exception) {
                ResourceUtils.getString(R.string.a0a)
            }
            ToastUtils.showToast(Toast.LENGTH_SHORT, text)
        }
    }

    pendingUpload = false
}
