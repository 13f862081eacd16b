/*
 * A map synchronized on the instance that keeps totalSize equal to the sum of sizer.score over the
 * stored values. The map keeps insertion order and get does not reorder it, so eldestKey returns
 * the key inserted or re-put earliest. Eviction is left to callers through eldestKey and remove.
 */
package sg.cymeza.voicechat

import com.opensource.svgaplayer.control.CacheKeyPolicy

class SizedLruCache<K, V>(mValueDescriptor: ToIntMapper<V>) {

    @JvmField
    val sizer: ToIntMapper<V> = mValueDescriptor
    @JvmField
    val map = linkedMapOf<K, V>()
    @JvmField
    var totalSize = 0L

    @Synchronized
    fun count(): Int {
        return map.size
    }

    @Synchronized
    fun totalSize(): Long {
        return totalSize
    }

    @Synchronized
    fun get(key: K): V? {
        return map[key]
    }

    @Synchronized
    fun put(key: K, value: V) {
        // Removing before reinserting moves the key to the end and keeps the total exact.
        // Replacing a value of score 5 with one of score 8 raises totalSize by 3.
        val oldValue = map.remove(key)
        totalSize -= (oldValue?.let { sizer.score(it) } ?: 0).toLong()
        map[key] = value
        totalSize += sizer.score(value).toLong()
    }

    @Synchronized
    fun remove(key: K): V? {
        val value = map.remove(key)
        totalSize -= (value?.let { sizer.score(it) } ?: 0).toLong()
        return value
    }

    @Synchronized
    fun removeMatching(policy: CacheKeyPolicy): ArrayList<V> {
        val removed = ArrayList<V>()
        val iterator = map.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (policy.apply(entry.key as Any)) {
                removed += entry.value
                // Null values count as score 0, matching how put and remove treat them.
                totalSize -= (entry.value?.let { sizer.score(it) } ?: 0).toLong()
                iterator.remove()
            }
        }
        return removed
    }

    @Synchronized
    fun eldestKey(): K? {
        return if (map.isEmpty()) null else map.keys.iterator().next()
    }

}
