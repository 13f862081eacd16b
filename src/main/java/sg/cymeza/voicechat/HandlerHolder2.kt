package sg.cymeza.voicechat

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Shows queued pop windows one at a time on the main thread. Each run of [runnable] takes down the
 * window on screen and shows the next queued one; with no visible activity the queue is dropped
 * and the run is retried 100 ms later.
 */
class HandlerHolder2 {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val queue = ConcurrentLinkedQueue<PopWindowView>()

    private var showing: PopWindowView? = null

    @JvmField
    val runnable: Runnable = Runnable { showNext() }

    val pendingItems: ConcurrentLinkedQueue<PopWindowView>
        get() = queue

    val pending: ConcurrentLinkedQueue<PopWindowView>
        get() = queue

    val flushTask: Runnable
        get() = runnable

    private fun showNext() {
        showing?.removeFromWindow()
        showing = null
        if (!CompatBaseActivity.hasVisibleActivities()) {
            queue.clear()
            isBusy = false
            handler.removeCallbacks(runnable)
            handler.postDelayed(runnable, 100L)
            return
        }
        val next = queue.poll()
        if (next != null) {
            next.addToWindow()
            showing = next
        }
        isBusy = showing != null
    }

    companion object {
        /** True while a pop window is on screen. */
        @JvmField
        @Volatile
        var isBusy = false

        /** Use the pre-Android-8 window type for pop windows on API 24 and below. */
        @JvmField
        var useLegacyType = false
    }
}
