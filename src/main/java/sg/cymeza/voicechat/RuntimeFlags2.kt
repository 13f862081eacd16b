/*
 * Shared process-wide state: four AtomicBoolean flags, all false at first, and an unsynchronized
 * String map.
 */
package sg.cymeza.voicechat

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

object RuntimeFlags2 {
    val readyFlag = AtomicBoolean(false)
    val loadingFlag = AtomicBoolean(false)
    val startedFlag = AtomicBoolean(false)
    val pausedFlag = AtomicBoolean(false)
    val stringCache = HashMap<String, String>()
}
