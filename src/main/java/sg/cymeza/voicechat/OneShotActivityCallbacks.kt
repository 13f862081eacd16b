/*
 * Waits for one given activity to resume, then unregisters itself and runs onResumed once. If that
 * activity is destroyed first, it unregisters without calling back. Events from other activities
 * are ignored.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.app.Application
import android.os.Bundle

class OneShotActivityCallbacks(
    val watchedActivity: Activity,
    val onResumed: () -> Unit,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (watchedActivity == activity) {
            activity.unregisterActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (watchedActivity == activity) {
            // Unregistering first means a later resume of the same activity cannot run onResumed
            // again.
            activity.unregisterActivityLifecycleCallbacks(this)
            onResumed()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
