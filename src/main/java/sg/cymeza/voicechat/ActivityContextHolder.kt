package sg.cymeza.voicechat

import android.app.Activity
import java.lang.ref.WeakReference
import sg.dalvadex.live.deeplink.DeepLinkActivity

/**
 * The task DeepLinkActivity posts to the main thread once the deep-link machine has the intent.
 * The machine waits in its prepare step for the YY service; this task tells it, through
 * notifyCreated, once the service is connected and ready. The activity is kept only weakly.
 */
class ActivityContextHolder(activity: Activity) : Runnable {
    private val activityRef = WeakReference(activity)

    override fun run() {
        val activity = activityRef.get()
        LogFacade.info("DeepLinkActivity", "context task run, alive=${activity != null && !activity.isFinishing}")
        if (activity is DeepLinkActivity) {
            YYGlobals.addServiceCallback { activity.machine.notifyCreated() }
        }
    }
}
