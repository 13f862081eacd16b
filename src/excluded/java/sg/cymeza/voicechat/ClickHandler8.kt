/*
 * Sets up one click listener for three kinds of target, chosen by the type code. Type 0 only casts
 * the target. Type 1 dismisses a MultiInviteDialog and allows state loss. Any other value forwards
 * the clicked view to the LiveButtonContainer listener.
 */
package sg.cymeza.voicechat

import android.view.View
import sg.ixvalin.live.uicustom.layout.taglayout.TagViewLayout
import sg.dalvadex.live.component.memberpanel.dialog.MultiInviteDialog
import sg.dalvadex.live.widget.LiveButtonContainer

/**
 * The type code must match the target's class, or the cast throws ClassCastException when the
 * click arrives.
 */
class ClickHandler8(private val target: Any, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // A click on a tag layout does nothing
            0 -> target as TagViewLayout
            1 -> (target as MultiInviteDialog).dismissAllowingStateLoss()
            else -> (target as LiveButtonContainer).listener?.onCloseClicked(v!!)
        }
    }
}
