package sg.cymeza.voicechat

/**
 * Process-wide map kept in insertion order.
 */
object RegistryCache {

    @JvmField
    val cache: LinkedHashMap<Any, Any> = LinkedHashMap()
}
