package sg.cymeza.voicechat

import android.app.Activity

/** Keeps AppUtils5.topActivity on the activity last resumed, and clears it when that one goes away. */
class ForegroundActivityTracker : ActivityTracker3() {
    override fun onResumed(activity: Activity) {
        AppUtils5.topActivity = activity
    }

    override fun onDestroyed(activity: Activity) {
        if (AppUtils5.topActivity === activity) {
            AppUtils5.topActivity = null
        }
    }
}
