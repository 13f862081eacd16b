package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import com.yy.iheima.util.Country
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The pin-code page of phone login: requests a code for the phone, counts down 60 seconds before
 * a resend is allowed, and holds the code typed so far.
 */
class PinCodeViewModel : BaseViewModel() {
    /** The resend line: the seconds left while counting down, empty once a resend is allowed. */
    val subTitle = MutableLiveData<String>()
    /** The phone number the code goes to, formatted with its country prefix. */
    val phoneText = MutableLiveData<String>()
    /** Whether a resend is allowed now. */
    val resendTimer2 = MutableLiveData<Boolean>()
    /** Seconds left before a resend; 0 when none is pending. */
    val countDown = MutableLiveData<Int>()
    /** The result code of a failed request. */
    val errorLiveData = MutableLiveData<Int>()
    val inputCode = MutableStateFlow("")

    var phoneLong = 0L
        private set
    private var phoneNumber = ""
    private var countDownJob: Job? = null

    fun inputPinCode(code: String) {
        inputCode.value = code
    }

    fun start(phone: String, country: Country, phoneLong: Long) {
        phoneNumber = phone
        val formatted = LoginUtils.formatPhone(country, phone)
        // Without a phone long from the caller, it is taken from the formatted number.
        this.phoneLong = if (phoneLong != 0L) phoneLong else LoginUtils.phoneToLong("+" + (country.prefix ?: "") + phone)
        phoneText.value = formatted
        resendTimer2.value = true
        countDown.value = 0
        subTitle.value = ""
    }

    /** Sends the code as the page opens, for a sign-in. */
    fun requestPinCodeForBackPinPage() {
        requestPinCode(1.toByte())
    }

    fun requestPinCodeForBindPage(loginType: Byte, showBackButton: Boolean) {
        LogFacade.info(TAG, "requestPinCodeForBindPage type=$loginType showBack=$showBackButton")
        requestPinCode(loginType)
    }

    fun requestPinCode(loginType: Byte) {
        // The countdown starts at once so the resend line is blocked while the request runs.
        startCountDown()
        getScope().launch {
            val result = getPinCode2(phoneLong, loginType)
            LogFacade.info(TAG, "requestPinCode type=$loginType result=$result")
            if (!result.success) {
                stopCountDown()
                emitValue(errorLiveData, result.resultCode)
            }
        }
    }

    private fun startCountDown() {
        countDownJob?.cancel()
        resendTimer2.value = false
        countDownJob = getScope().launch {
            for (left in RESEND_SECONDS downTo 1) {
                emitValue(countDown, left)
                emitValue(subTitle, "${left}s")
                delay(1000L)
            }
            stopCountDown()
        }
    }

    private fun stopCountDown() {
        countDownJob?.cancel()
        emitValue(countDown, 0)
        emitValue(subTitle, "")
        emitValue(resendTimer2, true)
    }

    companion object {
        private const val TAG = "PinCodeViewModel"
        private const val RESEND_SECONDS = 60
    }
}
