package sg.cymeza.voicechat

import android.view.View

/** Click-listener helpers. */
object ViewClickUtils {
    @JvmStatic
    fun setOnClick(view: View, action: () -> Any?) = view.setOnClickListener { action() }

    @JvmStatic
    fun setThrottledClick(view: View, intervalMs: Long, action: () -> Any?) =
        ViewClickHelper.setThrottledClickListener(view, intervalMs, action)
}
