/*
 * Lazily creates and caches one instance per class, keyed by the class's string form, through an
 * optional factory and a creation hook.
 */
package sg.cymeza.voicechat

import java.util.concurrent.ConcurrentHashMap

class InstanceRegistry<T : Any, P>(val threadSafe: Boolean = true) {

    var instanceFactory: ((Class<out T>, params: P?) -> T?)? = null
    var onInstanceCreated: ((T, P?) -> Unit)? = null

    val instances: MutableMap<String, T> = when (threadSafe) {
        true -> ConcurrentHashMap<String, T>()
        else -> androidx.collection.ArrayMap<String, T>()
    }

    fun getOrCreate(clz: Class<out T>): T {
        val key = "$clz"
        // In thread-safe mode a miss is rechecked under a lock on the map, so concurrent callers
        // share one instance; otherwise no lock is taken.
        return instances[key] ?: when {
            !threadSafe -> createAndCache(clz, null, key)
            else -> synchronized(instances) {
                instances[key] ?: createAndCache(clz, null, key)
            }
        }
    }

    fun createAndCache(clz: Class<out T>, params: P?, key: String): T {
        // The factory is tried first; if it is unset or returns null, the class's no-argument
        // constructor is used.
        val instance =
            instanceFactory?.invoke(clz, params) ?: checkNotNull(clz.newInstance())
        // The hook runs before the instance is stored in the map.
        onInstanceCreated?.invoke(instance, params)
        instances[key] = instance
        return instance
    }
}
