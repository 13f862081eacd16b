package sg.cymeza.voicechat

import android.view.View

/** Click-listener helpers that drop rapid repeat taps. */
object ViewClickHelper {
    private const val DEBOUNCE_MS = 200L

    @JvmStatic
    fun setDebouncedClickListener(view: View, listener: () -> Any?) =
        setThrottledClickListener(view, DEBOUNCE_MS, listener)

    @JvmStatic
    fun setThrottledClickListener(view: View, intervalMs: Long, listener: () -> Any?) =
        with(ViewExtensions) { view.setThrottledClickListener(intervalMs) { listener() } }

    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)
}
