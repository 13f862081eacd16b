package sg.cymeza.voicechat

import android.os.SystemClock
import android.view.View

private const val DEBOUNCE_WINDOW_MS = 200L

/** Sets a click listener that ignores clicks arriving within 200 ms of the last one it ran. */
fun View.setDebouncedClickListener(action: () -> Any?) {
    setOnClickListener(DebounceClickListener(action))
}

@JvmName("setDebouncedClickListenerOn")
fun setDebouncedClickListener(view: View, action: () -> Any?) {
    view.setDebouncedClickListener(action)
}

private class DebounceClickListener(private val action: () -> Any?) : View.OnClickListener {
    private var lastClickAt = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt != 0L && now - lastClickAt < DEBOUNCE_WINDOW_MS) {
            return
        }
        lastClickAt = now
        action()
    }
}
