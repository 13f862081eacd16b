/*
 * States of the login flow: three bare markers plus the phone, password and PIN steps, each
 * carrying the inputs that step needs.
 */
package sg.cymeza.voicechat

import com.yy.iheima.util.Country

sealed class LoginStep {
    class InitialStep : LoginStep()
    class PendingStep : LoginStep()
    class DoneStep : LoginStep()
    class PhoneLogin(val phone: String, val country: Country, val type: Byte) : LoginStep()
    class PasswordLogin(val pwd: String) : LoginStep()
    class PinVerify(
        val pin: String,
        val flag: Byte,
        phoneNo: String,
        country: Country,
        val timestamp: Long
    ) : LoginStep()
}
