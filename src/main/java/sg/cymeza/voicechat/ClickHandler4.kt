/*
 * Routes one click to one of three targets chosen by type: 0 goes back in a
 * LoginPhonePasswordFragment, 1 calls handleBack2(false) on a WebProcessActivity, and any other
 * value notifies a ChatGroupTopContainer's listener.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.login.phone.fragment.LoginPhonePasswordFragment
import sg.dalvadex.live.web.WebProcessActivity
import sg.dalvadex.live.widget.ChatGroupTopContainer

class ClickHandler4(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val fragment = target as LoginPhonePasswordFragment
                fragment.handleBack()
            }
            1 -> {
                val activity = target as WebProcessActivity
                activity.handleBack2(false)
            }
            else -> {
                val container = target as ChatGroupTopContainer
                // view!! throws if the click arrives with a null view while a listener is set.
                container.listener?.onCloseClicked(view!!)
            }
        }
    }
}
