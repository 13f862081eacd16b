package sg.cymeza.voicechat

import androidx.lifecycle.Observer

/** Observer face of LambdaDispatcher3: kind 5 handles LoginPhoneActivity's login results. */
class LoginEventObserver(private val target: Any, private val kind: Int) : Observer<AuthResult> {
    override fun onChanged(value: AuthResult) {
        LambdaDispatcher3(target, kind).invoke(value)
    }
}
