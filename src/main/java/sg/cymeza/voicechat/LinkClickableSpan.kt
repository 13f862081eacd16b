/*
 * A PressableClickSpan whose click runs the supplied action with the clicked view.
 */
package sg.cymeza.voicechat

import android.view.View

class LinkClickableSpan(private val clickAction: (View) -> Unit, i: Int, i1: Int) : PressableClickSpan(i, i1) {
    override fun onClick(widget: View) {
        clickAction(widget)
    }
}
