/*
 * Tracks whether the app has a started activity and notifies registered listeners on foreground
 * and background transitions. It also remembers the simple name of the last resumed activity. The
 * lifecycle callbacks are registered lazily by the first isInForeground call. Until then the flag
 * stays false and no listener is notified.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList

object ForegroundMonitor {

    interface ForegroundListener {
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

    @Volatile
    private var activityName = ""
    /**
     * This is a copy-on-write list, so listeners can be added or removed while a notification loop
     * is iterating over it.
     */
    val listeners = CopyOnWriteArrayList<ForegroundListener>()
    val lifecycleCallbacks = object : ActivityTracker4() {
        override fun onFirstStarted() {
            inForeground = true
            for (listener in listeners) {
                listener.onForeground()
            }
        }

        override fun onResumedHook(activity: Activity) {
            activityName = activity.javaClass.simpleName
        }

        override fun onAllStopped() {
            inForeground = false
            for (listener in listeners) {
                listener.onBackground()
            }
        }
    }

    /** Simple name of the activity resumed last; empty before any resumes. */
    fun getActivityName(): String = activityName

    fun isInForeground(): Boolean {
        // Double-checked locking on the volatile flag registers the callbacks only once, even when
        // several threads call this at the same time.
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    (AppContextHolder.getContext() as Application).registerActivityLifecycleCallbacks(lifecycleCallbacks)
                    initialized = true
                }
            }
        }
        return inForeground
    }
}
