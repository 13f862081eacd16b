/*
 * Logs in with a PIN code, emitting true via emitLater before the request and false after; success
 * offers true to primaryEmitter, failure shows a toast.
 */
package sg.cymeza.voicechat

suspend fun ReactiveViewModel.fetchAndEmit(
    uid: Long,
    verifyCode: String
) {
    try {
        emitLater(true, queue)
        val result = LoginRepository.loginWithPinCode(uid, verifyCode, 7)
        if (result == null || !result.isSuccess) {
            // A null result falls back to resCode 1 for the message.
            ToastUtils.showToast(0, resCodeMessage(appContext(), result?.resCode ?: 1))
            return
        } else {
            primaryEmitter.offer(true)
        }
    } finally {
        // In finally, so it also runs after the early return or an exception.
        emitLater(false, queue)
    }
}
