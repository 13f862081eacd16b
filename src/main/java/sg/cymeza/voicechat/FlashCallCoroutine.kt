/*
 * Submits a PIN code and password, and toggles errorEvents to true before the request and back to
 * false afterwards, even when the request throws. On success it stores the phone number and
 * password in the service config and emits true on actionFlow. Otherwise it shows a toast built
 * from the result code.
 */
package sg.cymeza.voicechat

import android.os.RemoteException
import com.yy.iheima.outlets.FlashCallAnswerFlag
import com.yy.iheima.outlets.PinCodeType
import com.yy.iheima.outlets.YYServiceUnboundException

/** 提交 PIN 码校验；成功后写入本地配置并发出结果事件，失败时弹出错误提示。 */
suspend fun flashCall(state: JoinErrorViewModel, pinCode: String, password: String, flag: Byte) {
    try {
        BaseViewModel.emitLater(true, state.errorEvents)
        // The PIN and the password are sent as UTF-8 bytes, with an empty byte array in the third
        // position.
        val result: SignUpResult? = updatePassword2(state.lastUpdate.toString(), pinCode.toByteArray(), ByteArray(0), password.toByteArray(), flag, PinCodeType.PIN_CODE.getValue(), FlashCallAnswerFlag.UNKNOWN.getValue(), 0)
        if (result != null && result.isSuccess) {
            // Each config write ignores its own RemoteException, so a failed phone write still
            // tries the password write. YYServiceUnboundException from the phone write skips the
            // password write. actionFlow still emits true in every one of these cases.
            try {
                try {
                    ServiceGlobals.getConfig()?.setPhoneNo(state.lastUpdate)
                } catch (e: RemoteException) {
                    // 写入失败时忽略
                }
                try {
                    ServiceGlobals.getConfig()?.setPassword(password)
                } catch (e: RemoteException) {
                    // 写入失败时忽略
                }
            } catch (e: YYServiceUnboundException) {
                // 服务未绑定时忽略
            }
            state.actionFlow.emit(true)
        } else {
            // A null result passes 1 as the code for the error message.
            ToastUtils.showToast(0, CoroutineAwaiter.getErrorMessage(AppContext2.getContext(), if (result != null) result.resCode else 1))
        }
    } catch (e: Throwable) {
        // The flag is reset before the exception is rethrown, so a failed call does not leave
        // errorEvents stuck at true.
        BaseViewModel.emitLater(false, state.errorEvents)
        throw e
    }
    BaseViewModel.emitLater(false, state.errorEvents)
}
