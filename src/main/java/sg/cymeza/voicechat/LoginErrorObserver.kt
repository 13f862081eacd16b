package sg.cymeza.voicechat

import androidx.lifecycle.Observer

/** Observer face of ActionRouter: kind 4 shows or hides LoginPhoneActivity's progress for the busy flag. */
class LoginErrorObserver(private val target: Any, private val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        ActionRouter(target, kind).invoke(value)
    }
}
