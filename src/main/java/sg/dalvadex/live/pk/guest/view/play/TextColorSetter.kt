/*
 * Callable action that paints the given TextView in GuestPkProgressView's highlight color, and
 * does nothing when the view is null.
 */
package sg.dalvadex.live.pk.guest.view.play

import android.widget.TextView

class TextColorSetter(val textView: TextView?) : () -> Unit {
        override fun invoke() {
            textView?.setTextColor(GuestPkProgressView.highlightColor)
        }
    }
