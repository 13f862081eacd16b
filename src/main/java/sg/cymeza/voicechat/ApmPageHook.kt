package sg.cymeza.voicechat

import android.app.Activity
import android.os.Bundle
import android.os.SystemClock
import java.util.WeakHashMap

/** Logs how long each activity took from creation to its first resume. */
class ApmPageHook : ActivityLifecycleAdapter() {
    private val createTimes = WeakHashMap<Activity, Long>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createTimes[activity] = SystemClock.elapsedRealtime()
    }

    override fun onActivityResumed(activity: Activity) {
        val start = createTimes.remove(activity) ?: return
        LogFacade.info("ApmPageHook", "page " + activity.javaClass.simpleName + " shown in " + (SystemClock.elapsedRealtime() - start) + "ms")
    }

    override fun onActivityDestroyed(activity: Activity) {
        createTimes.remove(activity)
    }
}
