package sg.cymeza.voicechat

import androidx.lifecycle.MutableLiveData
import com.yy.iheima.outlets.PinCodeType
import com.yy.iheima.util.Country
import java.security.MessageDigest
import kotlinx.coroutines.launch
import sg.cymeza.voicechat.common.PhoneNumUtils
import android.content.Context

/**
 * The phone login screen's state (LoginPhoneActivity): the chosen country and number, the login
 * steps' outcomes (loginEvent), the busy flag (errorEvent) and the registered-check result.
 */
class LoginPageViewModel : BaseViewModel() {

    val currentCountry = MutableLiveData<Country?>()
    val recentPhone = MutableLiveData<String>()

    /** True while a login request runs (the page shows its progress). */
    val errorEvent = MainThreadLiveData<Boolean>()
    val loginEvent = MainThreadLiveData<AuthResult>()
    val navigationEvent = MainThreadLiveData<UserRegisterResult?>()

    /** The last successful pin check; its salt is used for the sign-up after it. */
    var loginState: CheckPinResult? = null
    val checkPinResult: CheckPinResult
        get() = requireNotNull(loginState)

    /** The pin code the user verified, kept for the sign-up with a password. */
    var verifiedPin: String? = null

    /** Failed password attempts; the page offers another way to log in after three. */
    var pendingCount: Int = 0

    val loginId: Long
        get() = buildLoginId()

    /** The number with its country prefix as digits ("+65" and "91234567" give 6591234567), 0 when invalid. */
    fun buildLoginId(): Long {
        val prefix = currentCountry.value?.prefix ?: ""
        val phone = PhoneNumUtils.normalize("+$prefix${recentPhone.value.orEmpty()}")
        return phone.removePrefix("+").toLongOrNull() ?: 0L
    }

    /** Records how the user logged in (type -1 password, 4 sign-up with pin, else pin login) and the number used. */
    fun saveAndLogin(type: Int) {
        RealLoginUserManager.loginBy = when (type) {
            -1 -> "phone_pwd"
            4 -> "phone_register"
            else -> "phone_pin"
        }
        LogFacade.info(TAG, "saveAndLogin type=$type loginBy=${RealLoginUserManager.loginBy}")
        AppContext2.getContext()?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)?.edit()
            ?.putString("country", currentCountry.value?.code)
            ?.putString("phone", recentPhone.value)
            ?.apply()
    }

    /** The number page's step: remember the number and ask whether it is registered. */
    fun checkRegistered(phone: String, country: Country) {
        recentPhone.value = phone
        currentCountry.value = country
        getScope().launch {
            emitLater(true, errorEvent)
            try {
                val id = buildLoginId()
                val status = getRegisteredStatus2(id)
                LogFacade.info(TAG, "checkRegistered suc=${status?.success} register=${status?.registered} setPWD=${status?.passwordSet}")
                emitLater(AuthResult.GetRegistered(id, status), loginEvent)
                emitLater(status, navigationEvent)
            } finally {
                emitLater(false, errorEvent)
            }
        }
    }

    /** Sends a pin code to the number; the result goes out with the registered-check it followed. */
    fun requestPinCode(registerResult: UserRegisterResult) {
        getScope().launch {
            emitLater(true, errorEvent)
            try {
                val businessType: Byte = if (registerResult.registered) 2 else 1
                val result = getPinCode2(buildLoginId(), businessType)
                emitLater(AuthResult.GetPinResult(result, registerResult), loginEvent)
            } finally {
                emitLater(false, errorEvent)
            }
        }
    }

    /** The pin page's step: type 2 logs in with the pin, any other type checks it before sign-up. */
    fun verifyPin(pin: String, type: Byte) {
        getScope().launch {
            emitLater(true, errorEvent)
            try {
                if (type == 2.toByte()) {
                    val res = loginWithPinCode2(buildLoginId(), pin, type)
                    if (res?.isSuccess == true) {
                        saveAndLogin(2)
                    }
                    emitLater(AuthResult.SignIn(1, res, if (res?.isSuccess == true) true else null, null), loginEvent)
                } else {
                    val code = pin.toIntOrNull() ?: Int.MAX_VALUE
                    val res = checkPin(buildLoginId(), code, false, PinCodeType.PIN_CODE.value)
                    LogFacade.info(TAG, "checkPin result=${res?.resCode ?: -1}")
                    if (res?.isSuccess == true) {
                        loginState = res
                        verifiedPin = pin
                    }
                    emitLater(AuthResult.CheckPin(res), loginEvent)
                }
            } finally {
                emitLater(false, errorEvent)
            }
        }
    }

    /** The password page's step: signs up when a pin was just verified, otherwise logs in with the password. */
    fun submitPassword(pwd: String) {
        val pin = verifiedPin
        getScope().launch {
            emitLater(true, errorEvent)
            try {
                if (pin != null && loginState != null) {
                    PinVerifyJob(this@LoginPageViewModel, pwd, pin).run()
                } else {
                    val res = loginWithPassword(buildLoginId().toString(), md5(pwd))
                    LogFacade.info(TAG, "signInByPWD result=$res")
                    if (res?.isSuccess == true) {
                        saveAndLogin(-1)
                    }
                    emitLater(AuthResult.SignIn(2, res, if (res?.isSuccess == true) true else null, null), loginEvent)
                }
            } finally {
                emitLater(false, errorEvent)
            }
        }
    }

    companion object {
        const val TAG = "LoginPageViewModel"
        private const val PREF_NAME = "login_phone"

        @JvmStatic
        fun buildLoginId(viewModel: LoginPageViewModel): Long = viewModel.buildLoginId()

        @JvmStatic
        fun saveAndLogin(viewModel: LoginPageViewModel, type: Int) = viewModel.saveAndLogin(type)

        private fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
