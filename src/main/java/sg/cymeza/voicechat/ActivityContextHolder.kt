package sg.cymeza.voicechat

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The task DeepLinkActivity posts to the main thread (and hands to the worker pool) once the
 * deep-link machine has the intent. It keeps the activity only weakly; what it did with it did not
 * survive, and nothing in its callers implies it, so it only logs whether the activity is alive.
 */
class ActivityContextHolder(activity: Activity) : Runnable {
    private val activityRef = WeakReference(activity)

    override fun run() {
        val activity = activityRef.get()
        LogFacade.info("DeepLinkActivity", "context task run, alive=${activity != null && !activity.isFinishing}")
    }
}
