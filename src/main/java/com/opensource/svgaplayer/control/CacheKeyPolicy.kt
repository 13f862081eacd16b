/*
 * Decides whether a memory-cache key has expired, using the timestamp kept in its size field.
 */
package com.opensource.svgaplayer.control

import sg.cymeza.voicechat.StringIntCacheKey

/**
 * 判断 MemoryCache<K, V> 中的 key 过期
 */
class CacheKeyPolicy(private val currentTime: Long, private val maxAgeMillis: Long) {
    fun apply(key: Any): Boolean {
        val cacheKey = key as StringIntCacheKey
        val lastTs = cacheKey.size

        val elapsedTime = currentTime - lastTs
        // An unstamped key (0) never expires. For example, now 70000, stamp 50000 and max age
        // 20000 give an age of 20000, which expires.
        return lastTs > 0 && elapsedTime >= this.maxAgeMillis
    }
}
