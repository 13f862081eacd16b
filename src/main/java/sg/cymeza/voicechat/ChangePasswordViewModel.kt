package sg.cymeza.voicechat

import android.os.RemoteException
import com.yy.iheima.outlets.FlashCallAnswerFlag
import com.yy.iheima.outlets.PinCodeType
import com.yy.iheima.outlets.YYServiceUnboundException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/** Changes the account password: results go to [resultChannel], failure codes to [errorChannel]. */
class ChangePasswordViewModel : BaseViewModel() {
    private val results = Channel<Boolean>(Channel.BUFFERED)
    private val errors = Channel<Int>(Channel.BUFFERED)

    /** true once the new password was stored. */
    val resultChannel: Flow<Boolean> = results.receiveAsFlow()

    /** The result code of each failed change. */
    val errorChannel: Flow<Int> = errors.receiveAsFlow()

    fun changePassword(oldPassword: String, newPassword: String) {
        getScope().launch {
            val phone = try {
                ServiceGlobals.getConfig()?.getPhoneNo() ?: 0L
            } catch (e: RemoteException) {
                0L
            } catch (e: YYServiceUnboundException) {
                0L
            }
            val result = updatePassword2(
                phone.toString(), ByteArray(0), oldPassword.toByteArray(), newPassword.toByteArray(),
                0, PinCodeType.PIN_CODE.getValue(), FlashCallAnswerFlag.UNKNOWN.getValue(), 0
            )
            if (result != null && result.isSuccess) {
                results.send(true)
            } else {
                errors.send(result?.resCode ?: 1)
            }
        }
    }
}
