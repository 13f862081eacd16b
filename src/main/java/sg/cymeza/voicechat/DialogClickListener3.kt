/*
 * Handles a click according to its tag. TAG_ON_CLICK_BOTTOM forwards the view and its button entry
 * to a CommonAlertDialog. Any other tag dismisses the dialog held in an ObjectRef and shows the
 * login page for a kick-off.
 */
package sg.cymeza.voicechat

import android.view.View
import kotlin.jvm.internal.Ref
import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog

class DialogClickListener3 internal constructor(
    private val tag: Int,
    private val ref: Any,
    private val extra: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (tag) {
            TAG_ON_CLICK_BOTTOM ->
                @Suppress("UNCHECKED_CAST")
                (ref as CommonAlertDialog).onButtonClick(view!!, extra as Map.Entry<View, Action3?>)
            else -> {
                // The ref may still hold null, and then only the login step runs.
                val dialog = (ref as Ref.ObjectRef<*>).element as CommonAlertDialog?
                dialog?.dismiss()
                LoginEntrance.showLoginPageIfNeeded(
                    extra as AbstractTaskHandler,
                    "LOGIN_ENTER_FROM_KICKOFF"
                )
            }
        }
    }

    companion object {
        const val TAG_ON_CLICK_BOTTOM = 0
        const val TAG_ON_KICK_OFF = 1
    }
}
