package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap

/** In-memory cache of the signed-in account's data, emptied when the account is kicked off. */
object AccountCache {
    private val entries = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun clear() {
        entries.clear()
    }
}
