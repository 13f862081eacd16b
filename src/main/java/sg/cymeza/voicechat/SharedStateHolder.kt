/*
 * Holds a volatile cached state and a string map of extras. SHARED lazily creates one process-wide
 * instance on first access.
 */
package sg.cymeza.voicechat

class SharedStateHolder {
    @Volatile
    var cache: CachedState? = null
    @JvmField
    var extras: MutableMap<String, String> = HashMap()

    companion object {
        @JvmField
        val SHARED = lazy(SharedStateFactory)
    }

    object SharedStateFactory : () -> SharedStateHolder {
        override fun invoke(): SharedStateHolder = SharedStateHolder()
    }
}
