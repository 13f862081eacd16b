package sg.cymeza.voicechat

import android.app.Activity

/** Whether an activity can still show UI: neither finishing nor destroyed. */
object ActivityChecker {
    @JvmStatic
    fun isAlive(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed
}
