/*
 * A clickable text span that sets its own colour and underline on the paint. On a tap it runs the
 * optional callback; when that callback is null, a tap does nothing.
 */
package sg.cymeza.voicechat

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableLinkSpan(val color: Int, val onClick: (() -> Unit)?, val underline: Boolean) : ClickableSpan() {
    override fun onClick(widget: View) {
        this.onClick?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = this.color
        ds.isUnderlineText = this.underline
    }
}
