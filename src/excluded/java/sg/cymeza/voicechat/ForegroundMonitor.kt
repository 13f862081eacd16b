package sg.cymeza.voicechat

import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Registers the activity lifecycle callbacks lazily, on the first isInForeground call.
 */
object ForegroundMonitor {

    interface ForegroundListener {
        /**
         * onForeground defaults to doing nothing, so only onBackground has to be implemented.
         */
        fun onForeground() {}

        fun onBackground()

        class EmptyForegroundListener : ForegroundListener {

            override fun onBackground() {}
        }
    }

    @Volatile
    var initialized = false

    @Volatile
    private var inForeground = false
    /**
     * Copy-on-write lets the loops below iterate while other threads add or remove listeners.
     */
    private val listeners = CopyOnWriteArrayList<ForegroundListener>()
    val lifecycleCallbacks = object : ActivityTracker4() {
        override fun onFirstStarted() {
            inForeground = true
            for (listener in listeners) {
                listener.onForeground()
            }
        }

        override fun onAllStopped() {
            inForeground = false
            for (listener in listeners) {
                listener.onBackground()
            }
        }
    }

    fun isInForeground(): Boolean {
        // The first call registers and then returns false. inForeground changes only in the
        // lifecycle callbacks above.
        if (!initialized) {
            (AppContextHolder.getContext() as Application).registerActivityLifecycleCallbacks(lifecycleCallbacks)
            initialized = true
        }
        return inForeground
    }
}
