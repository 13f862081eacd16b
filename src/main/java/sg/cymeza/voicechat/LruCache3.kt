/*
 * Holds hit and miss counters for an LRU cache with 512 entries and formats them in toString.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.apm.common.LruCache2

class LruCache3<K, V>() {
    var hits: Int = 0
    var misses: Int = 0
    val cache: LruCache2<K, V> = LruCache2(this, 512, 0.75f, true)

    override fun toString(): String {
        val totalRequests: Int = hits + misses
        // Truncated percent: 2 hits and 1 miss give 66, and zero requests give 0 rather than
        // dividing by zero.
        val hitRate: Int = if (totalRequests != 0) (hits * 100 / totalRequests) else 0
        return String.format(
            "LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]",
            512, hits, misses, hitRate
        )
    }
}
