package sg.cymeza.voicechat

import kotlinx.coroutines.flow.MutableSharedFlow
import android.widget.Toast

/**
 * The phone account screen's pin steps (ResultActionHandler kind 0). Flag 7 verifies the current
 * phone by a pin login of business type 7 and then signals primaryEmitter; flag 6 binds the new
 * phone with its pin and then signals secondaryEmitter, which closes the screen. The busy flag goes
 * to queue while a request runs; a failure shows the server's message.
 */
fun ReactiveViewModel.setPinWithAction(pin: String, phone: Long) {
    CoroutineBuilders.launchWithDefaults(getScope()) {
        BaseViewModel.emitLater(true, queue)
        try {
            val result = loginWithPinCode2(phone, pin, 7)
            if (result != null && result.isSuccess) {
                @Suppress("UNCHECKED_CAST")
                (primaryEmitter as MutableSharedFlow<Boolean>).emit(true)
            } else {
                ToastUtils.showToast(Toast.LENGTH_SHORT, CoroutineAwaiter.getErrorMessage(AppContext2.getContext(), result?.resCode ?: 1))
            }
        } finally {
            BaseViewModel.emitLater(false, queue)
        }
    }
}

fun ReactiveViewModel.loginWithPin(
    pin: String,
    phone: Long,
    pinCodeType: Int,
    flashCallAnswerFlag: Byte,
    flashCallAnswerTime: Int
) {
    CoroutineBuilders.launchWithDefaults(getScope()) {
        BaseViewModel.emitLater(true, queue)
        try {
            val result = updatePhone2(6, phone, pin, pinCodeType, flashCallAnswerFlag, flashCallAnswerTime)
            if (result != null && result.isSuccess) {
                @Suppress("UNCHECKED_CAST")
                (secondaryEmitter as MutableSharedFlow<Boolean>).emit(true)
            } else {
                ToastUtils.showToast(Toast.LENGTH_SHORT, CoroutineAwaiter.getErrorMessage(AppContext2.getContext(), result?.resCode ?: 1))
            }
        } finally {
            BaseViewModel.emitLater(false, queue)
        }
    }
}
