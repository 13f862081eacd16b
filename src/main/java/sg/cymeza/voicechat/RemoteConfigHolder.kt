package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The app's remote config: listeners registered per config key; ControllerRegistry installs the current one. */
class RemoteConfigHolder {
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArrayList<ConfigLoadListener>>()

    fun register(key: String, listener: ConfigLoadListener) {
        listeners.getOrPut(key) { CopyOnWriteArrayList() }.addIfAbsent(listener)
    }

    companion object {
        @JvmStatic
        @Volatile
        var current: RemoteConfigHolder? = null

        @JvmStatic
        val instance: RemoteConfigHolder
            @Synchronized get() = current ?: RemoteConfigHolder().also { current = it }
    }
}
