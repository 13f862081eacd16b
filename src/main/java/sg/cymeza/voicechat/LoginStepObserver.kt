package sg.cymeza.voicechat

import androidx.lifecycle.Observer
import sg.dalvadex.live.login.phone.LoginPhoneActivity

/** Runs the phone login steps the pages post (kind 3: LoginPhoneActivity) on the page's view model. */
class LoginStepObserver(private val target: Any, private val kind: Int) : Observer<LoginStep> {
    override fun onChanged(value: LoginStep) {
        if (kind != 3) {
            return
        }
        val activity = target as LoginPhoneActivity
        val viewModel = activity.phoneViewModel
        LogFacade.info("LoginPhoneActivity", "login step ----> $value")
        when (value) {
            is LoginStep.PhoneLogin -> viewModel.checkRegistered(value.phone, value.country)
            is LoginStep.PinVerify -> viewModel.verifyPin(value.pin, value.flag)
            is LoginStep.PasswordLogin -> viewModel.submitPassword(value.pwd)
            // The password page's "other way" button: log in with a verify code instead.
            is LoginStep.DoneStep -> activity.requestVerifyCode(true, true)
            is LoginStep.InitialStep -> activity.switchFragment(1, null)
            is LoginStep.PendingStep -> {}
        }
    }
}
