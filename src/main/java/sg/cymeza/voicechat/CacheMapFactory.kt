package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap

object CacheMapFactory : Function0<ConcurrentHashMap<Any, Any>?> {
    /**
     * Builds a new map on every call and never returns null, despite the nullable type.
     */
    override fun invoke(): ConcurrentHashMap<Any, Any>? {
        return ConcurrentHashMap()
    }
}
