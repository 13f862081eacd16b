package sg.cymeza.voicechat

import android.app.Activity
import android.app.Application
import android.graphics.Point
import android.os.Bundle
import android.util.Log

/** Compares the cached real screen size with the display's on each resumed screen and replaces it when it is wrong. */
class ScreenSizeErrorChecker : Application.ActivityLifecycleCallbacks {
    override fun onActivityResumed(activity: Activity) {
        val cached = DimenUtils.screenSizeCache[1] ?: return
        val actual = Point()
        @Suppress("DEPRECATION")
        activity.windowManager.defaultDisplay.getRealSize(actual)
        if (actual.x > 0 && actual.y > 0 && actual != cached) {
            Log.i("ScreenRealSizeError", "cached real size $cached differs from $actual in $activity")
            DimenUtils.screenSizeCache[1] = actual
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
