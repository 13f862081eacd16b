package sg.cymeza.voicechat

import android.view.View

/** Click throttling: a view listener that drops repeated clicks, and the last-click state of the clip-image screen. */
object ClickThrottle {
    @JvmStatic
    var lastClickTime: Long = 0L

    @JvmStatic
    var throttleState: Int = 0

    @JvmStatic
    fun setOnClick(view: View, intervalMs: Long, action: () -> Unit) {
        view.setThrottledClickListener(intervalMs, action)
    }
}
