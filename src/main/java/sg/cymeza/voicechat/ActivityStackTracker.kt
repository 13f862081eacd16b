package sg.cymeza.voicechat

import android.app.Activity
import android.os.Bundle
import java.util.LinkedList

/** Keeps ActivityStack.INSTANCE in step with the activities created and destroyed in this process. */
class ActivityStackTracker : ActivityLifecycleAdapter() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val stack = ActivityStack.INSTANCE
        synchronized(stack) {
            val list = stack.activities ?: LinkedList<Activity>().also { stack.activities = it }
            list.add(activity)
            stack.initialized = true
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        val stack = ActivityStack.INSTANCE
        synchronized(stack) {
            stack.activities?.remove(activity)
        }
    }
}
