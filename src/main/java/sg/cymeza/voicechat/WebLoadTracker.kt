package sg.cymeza.voicechat

import android.app.Activity
import java.util.HashMap

object WebLoadTracker {
    val activityFlags = HashMap<String, Boolean>()

    /**
     * Registration happens once, when the object is first accessed. activityFlags is a plain
     * HashMap, so it is not synchronized.
     */
    init {
        // 注册 Activity 生命周期回调
        AppContext2.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
            }
        })
    }
}
