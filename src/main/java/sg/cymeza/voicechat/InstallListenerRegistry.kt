package sg.cymeza.voicechat

import java.util.concurrent.CopyOnWriteArrayList

/** The start listeners of the dynamic modules whose install is in progress. */
object InstallListenerRegistry {
    /** A module's start listener as registered while its install runs. */
    class Listener(@JvmField val delegate: ModuleStartListener)

    private val listeners = CopyOnWriteArrayList<Listener>()

    @JvmStatic
    fun register(listener: Listener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }
}
