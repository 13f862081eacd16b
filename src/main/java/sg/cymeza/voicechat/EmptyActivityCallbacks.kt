/*
 * Gives no-op implementations of every activity lifecycle callback. All of them except
 * onActivityPaused are final, so onActivityPaused is the only one a subclass can override.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.app.Application
import android.os.Bundle

open class EmptyActivityCallbacks : Application.ActivityLifecycleCallbacks {
    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    final override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    final override fun onActivityResumed(activity: Activity) {}
    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    final override fun onActivityStarted(activity: Activity) {}
    final override fun onActivityStopped(activity: Activity) {}
}
