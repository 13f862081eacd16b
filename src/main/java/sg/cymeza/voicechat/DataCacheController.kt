package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap

/**
 * Values kept for the current room session, by key. Each value is stored with the scope code its
 * writer gives (the room session layer uses 1 and 2). The put and get aliases below are the same
 * store under the names its callers use.
 */
class DataCacheController {
    private class Entry(val value: Any?, val scope: Int)

    private val entries = ConcurrentHashMap<String, Entry>()

    /** A null value removes the key. */
    fun put(value: Any?, scope: Int, key: String) {
        if (value == null) entries.remove(key) else entries[key] = Entry(value, scope)
    }

    fun get(key: String): Any? = entries[key]?.value

    fun putData(value: Any?, scope: Int, key: String) = put(value, scope, key)

    fun setAttr(value: Any?, scope: Int, key: String) = put(value, scope, key)

    fun getValue(key: String): Any? = get(key)

    fun getExtra(key: String): Any? = get(key)

    fun getExtraInfo(key: String): Any? = get(key)

    fun getAttr(key: String): Any? = get(key)
}
