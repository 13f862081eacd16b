package sg.cymeza.voicechat

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

/** The coroutine that sends a password update for [viewModel] and toasts its outcome. */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun UpdatePasswordTask(
    viewModel: ChangePasswordViewModel,
    fmPhone: String?,
    pinCode: ByteArray?,
    passwdMd5: ByteArray?,
    oldPasswdMd5: ByteArray?,
    businessType: Byte,
    pinCodeType: Int,
    flashCallAnswerFlag: Byte,
    flashCallAnswerTime: Int,
    completion: Any?
): suspend CoroutineScope.() -> Unit = {
    val result = updatePassword2(
        fmPhone ?: "", pinCode ?: ByteArray(0), oldPasswdMd5 ?: ByteArray(0), passwdMd5 ?: ByteArray(0),
        businessType, pinCodeType, flashCallAnswerFlag, flashCallAnswerTime
    )
    if (result != null && result.isSuccess) {
        ToastUtils.showToastByResId(R.string.password_changed, Toast.LENGTH_SHORT)
    } else {
        ToastUtils.showToast(Toast.LENGTH_SHORT, CoroutineAwaiter.getErrorMessage(AppContext2.getContext(), result?.resCode ?: 1))
    }
}
