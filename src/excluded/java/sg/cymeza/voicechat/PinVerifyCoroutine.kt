/*
 * Logs in with a PIN, then on success launches FlashCallCoroutine on the owner's scope, and on
 * failure shows an error toast and cancels the owner's retry. True is emitted to owner.errorEvents
 * before the login and false in finally, so the false follows even a thrown failure.
 */
package sg.cymeza.voicechat

import com.yy.iheima.outlets.PinCodeType

class PinVerifyCoroutine(
    private val pinType: Byte,
    private val pin: String,
    private val passwdMd5: String,
    private val owner: JoinErrorViewModel
) {
    suspend fun verify() {
        try {
            BaseViewModel.emitLater(true, owner.errorEvents)
            val result: PinLoginResult?
            if (pinType.toInt() == 3) {
                val pwBytes = pin.toByteArray(Charsets.UTF_8)
                result = loginWithPinCodeAndResetPwd2(
                    owner.lastUpdate,
                    pwBytes,
                    pinType,
                    PinCodeType.PIN_CODE.getValue()
                )
            } else {
                result = loginWithPinCode2(owner.lastUpdate, pin, pinType)
            }

            if (result != null && result.isSuccess) {
                CoroutineBuilders.launchWithDefaults(
                    owner.getScope(), null, null,
                    FlashCallCoroutine(pinType, pin, passwdMd5, null, owner), 3
                )
            } else {
                // A null result uses code 1 to pick the message.
                ToastUtils.showToast(
                    0,
                    CoroutineAwaiter.getErrorMessage(
                        AppContext2.getContext(),
                        result?.resCode ?: 1
                    )
                )
                owner.cancelRetry()
            }
        } finally {
            BaseViewModel.emitLater(false, owner.errorEvents)
        }
    }
}
