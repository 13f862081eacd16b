package sg.cymeza.voicechat.apm.common

import sg.cymeza.voicechat.LruCache3

/** Access-ordered map that keeps at most maxSize entries and counts hits and misses on its owner. */
class LruCache2<K, V>(
    private val owner: LruCache3<K, V>,
    private val maxSize: Int,
    loadFactor: Float,
    accessOrder: Boolean
) : LinkedHashMap<K, V>(maxSize, loadFactor, accessOrder) {

    override fun get(key: K): V? {
        val value = super.get(key)
        if (value != null) owner.hits++ else owner.misses++
        return value
    }

    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > maxSize
}
