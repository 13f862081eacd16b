package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap

/** Store of the current user's session data, reset on kick-off. */
object UserDataStore {
    private val values = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun reset() {
        values.clear()
    }
}
