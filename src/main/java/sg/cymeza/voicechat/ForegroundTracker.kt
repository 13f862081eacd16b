package sg.cymeza.voicechat

import android.app.Activity
import java.util.concurrent.atomic.AtomicInteger

/** Tracks whether any activity of the app is started, and so whether the app is in the foreground. */
class ForegroundTracker : ActivityLifecycleTracker() {
    @JvmField
    var activityCount = AtomicInteger(0)

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        synchronized(this) {
            startedActivities.add(System.identityHashCode(activity))
            activityCount.set(startedActivities.size)
            inForeground = true
        }
    }

    override fun onActivityStopped(activity: Activity) {
        synchronized(this) {
            startedActivities.remove(System.identityHashCode(activity))
            activityCount.set(startedActivities.size)
            if (startedActivities.isEmpty() && !activity.isChangingConfigurations) {
                inForeground = false
            }
        }
    }
}
