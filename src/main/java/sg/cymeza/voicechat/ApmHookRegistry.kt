package sg.cymeza.voicechat

import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList

/** APM hooks on activity lifecycles; each registered hook is attached to the monitored application. */
object ApmHookRegistry {
    @JvmField
    val hooks = CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks>()

    @JvmStatic
    fun register(hook: Application.ActivityLifecycleCallbacks) {
        if (hooks.addIfAbsent(hook)) {
            ApmManager.getInstance().application?.registerActivityLifecycleCallbacks(hook)
        }
    }
}
