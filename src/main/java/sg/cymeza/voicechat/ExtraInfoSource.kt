package sg.cymeza.voicechat

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/** Adds extra key/value pairs to network reports; also tracks the screens that are ready to serve them. */
interface ExtraInfoSource {
    fun appendExtraInfo(networkExtraInfoMap: Map<String, String>, forceOverwrite: Boolean)

    companion object {
        private val readyActivities = CopyOnWriteArrayList<WeakReference<Activity>>()

        @JvmStatic
        fun onActivityReady(activity: Activity) {
            readyActivities.removeAll { it.get() == null || it.get() === activity }
            readyActivities.add(WeakReference(activity))
        }

        @JvmStatic
        fun onActivityDestroyed(activity: Activity) {
            readyActivities.removeAll { it.get() == null || it.get() === activity }
        }
    }
}
