/*
 * Wraps a lambda as a ClickableSpan, handing it the clicked View on each click.
 */
package sg.cymeza.voicechat

import android.text.style.ClickableSpan
import android.view.View

class ClickableSpanAction(private val action: (View) -> Unit) : ClickableSpan() {
    override fun onClick(v: View) {
        action(v)
    }
}
