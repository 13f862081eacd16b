/*
 * Holds a single lazily created, process-wide concurrent map from string keys to AppStashTask
 * entries.
 */
package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap
import sg.cymeza.voicechat.webcache.core.webapp.models.AppStashTask

class AppStashHolder {
    val stashTasks = ConcurrentHashMap<String, AppStashTask>()

    companion object {
        val holder = lazy { AppStashHolder() }
    }
}
