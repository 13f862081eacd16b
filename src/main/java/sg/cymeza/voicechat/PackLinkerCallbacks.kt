package sg.cymeza.voicechat

import android.app.Activity
import android.os.Bundle

/** Logs which activity is on screen so native library load reports can be tied to a page. */
class PackLinkerCallbacks : ActivityLifecycleAdapter() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentPage = activity.javaClass.name
    }

    override fun onActivityResumed(activity: Activity) {
        currentPage = activity.javaClass.name
    }

    companion object {
        @JvmField
        @Volatile
        var currentPage: String? = null
    }
}
