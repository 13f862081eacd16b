package sg.cymeza.voicechat

/**
 * Keeps values of mixed types under string keys in insertion order.
 */
class KeyedValueCache {

    val cache: MutableMap<String, Any?> = LinkedHashMap()

    fun <T> getOrPut(key: String, defaultValue: () -> T): T {
        // The cast is unchecked, and a key stored with a null value runs defaultValue again.
        return cache.getOrPut(key, defaultValue) as T
    }
}
