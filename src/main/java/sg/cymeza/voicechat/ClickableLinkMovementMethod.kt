/*
 * Makes ClickableSpans in a TextView react to touch. On press or release, it maps the touch point
 * to a character offset and consumes the event if a span covers that offset, but calls the first
 * span's onClick only on release.
 */
package sg.cymeza.voicechat

import android.text.Spannable
import android.text.method.BaseMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

object ClickableLinkMovementMethod : BaseMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Removing padding and adding scroll gives layout coordinates. For example, x 50 with
            // left padding 10 and scrollX 0 gives 40.
            val touchX = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val touchY = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val line = widget.layout
            val currentLine = line.getLineForVertical(touchY)
            val offset = line.getOffsetForHorizontal(currentLine, touchX.toFloat())
            val spans = buffer.getSpans(offset, offset, ClickableSpan::class.java)
            if (spans.isNotEmpty()) {
                if (action == MotionEvent.ACTION_UP) {
                    (spans[0] as ClickableSpan).onClick(widget)
                }
                return true
            }
        }
        // Moves, cancels and touches outside any span are not consumed.
        return false
    }
}
