/*
 * When invoked, sets the text view's colour to GuestPkProgressView.highlightColor; a null view
 * does nothing.
 */
package sg.dalvadex.live.pk.guest.view.play

import android.widget.TextView

internal class TextColorUpdater(private val textView: TextView?) : () -> Unit {
    override fun invoke() {
        textView?.setTextColor(GuestPkProgressView.highlightColor)
    }
}
