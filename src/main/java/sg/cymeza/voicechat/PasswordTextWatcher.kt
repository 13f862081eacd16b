/*
 * Forwards each text change in the watched field to the password view's callback, and does nothing
 * when that callback is null.
 */
package sg.cymeza.voicechat

import android.text.Editable
import sg.dalvadex.live.account.widget.AccountPasswordView

class PasswordTextWatcher(val passwordView: AccountPasswordView) : EmptyTextWatcher() {

    override fun afterTextChanged(editable: Editable) {
        passwordView.onPasswordChangedCallback?.invoke()
    }

}
