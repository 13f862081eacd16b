package sg.cymeza.voicechat

import android.view.View

/** A screen or dialog that tells the edge-to-edge compat which options to use and which view to pad with the bar insets. */
interface AutoPaddingHost {
    val compatOption: CompatOption?
    val insetAutoPaddingView: View?

    /** Returns the insets unchanged to let the compat pad, or a different instance when the host handled them itself. */
    fun dispatchOnApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
}
