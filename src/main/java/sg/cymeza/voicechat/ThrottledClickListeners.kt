package sg.cymeza.voicechat

import android.os.SystemClock
import android.view.View

/** Sets a click listener that ignores clicks arriving within [interval] ms of the last one it ran. */
fun View.setThrottledClickListener(interval: Long = 500L, action: () -> Unit) {
    setOnClickListener(IntervalClickListener(interval, action))
}

fun View.setThrottledClickListener(throttleWindow: Int, onClick: () -> Unit) {
    setThrottledClickListener(throttleWindow.toLong(), onClick)
}

private class IntervalClickListener(private val interval: Long, private val action: () -> Unit) : View.OnClickListener {
    private var lastClickAt = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt != 0L && now - lastClickAt < interval) {
            return
        }
        lastClickAt = now
        action()
    }
}
