package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap

/** Install results of the WebView hooks, keyed by hook name. */
object HookStatusRegistry {
    @JvmField
    val statuses = ConcurrentHashMap<String, Boolean>()
}
