package sg.cymeza.voicechat

import android.os.RemoteException
import com.yy.iheima.outlets.YYServiceUnboundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.common.PhoneNumUtils

/** State of the phone manager page: the bound phone number, masked for display. */
class PhoneManagerViewModel : BaseViewModel() {
    private val phoneState = MutableStateFlow("")

    /** The masked bound number; empty until [fetchEncryptedPhone] has read it. */
    val phone: StateFlow<String> get() = phoneState

    /** Reads the bound number from the service config off the main thread and publishes it masked. */
    fun fetchEncryptedPhone() {
        getScope().launch(Dispatchers.IO) {
            val boundPhone = try {
                ServiceGlobals.getConfig()?.getPhoneNo() ?: 0L
            } catch (e: RemoteException) {
                0L
            } catch (e: YYServiceUnboundException) {
                0L
            }
            phoneState.value = maskPhoneNumber(PhoneNumUtils.formatPhoneNumWithPlus(boundPhone))
        }
    }
}
