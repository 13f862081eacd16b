/*
 * Small view helpers for setting margins, start-side icons and a fade-out.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import sg.ixvalin.live.image.YYNormalImageView

/**
 * A negative argument leaves that margin unchanged. For example, applyMargins(-1, 8, -1, 0) sets
 * only top to 8 and bottom to 0.
 */
fun LinearLayout.LayoutParams.applyMargins(start: Int, top: Int, end: Int, bottom: Int) {
    if (start >= 0) {
        this.marginStart = start
    }

    if (top >= 0) {
        this.topMargin = top
    }

    if (end >= 0) {
        this.marginEnd = end
    }

    if (bottom >= 0) {
        this.bottomMargin = bottom
    }
}

fun TextView.setStartDrawable(iconResId: Int) {
    // Places the icon on the start side, which follows layout direction, and clears the other
    // three sides.
    this.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0)
}

/**
 * Alpha stays 0 after hiding, so showing the view again needs alpha reset as well as visibility.
 */
fun YYNormalImageView.fadeOutAndHide() {
    this.animate()
        .alpha(0f)
        .setDuration(300)
        .withEndAction {
            this.visibility = View.GONE
        }
        .start()
}
