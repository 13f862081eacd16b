package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap

/** The dialogs queued, shown and pending per screen, keyed by the screen's toString(). */
object DialogRegistry {
    @JvmField
    val registries: MutableMap<String, Registry> = ConcurrentHashMap()

    class Registry {
        val queue = ArrayList<Any>()
        val shown = HashSet<Any>()
        val pending = ArrayList<Any>()
        val listeners = ArrayList<Any>()
    }
}
