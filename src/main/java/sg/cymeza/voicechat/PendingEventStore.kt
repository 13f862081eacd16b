package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap

/** Events recorded before statistics were ready, by event name; reported and cleared at app init. */
object PendingEventStore {
    @JvmField
    val events = ConcurrentHashMap<String, String>()
}
