/*
 * Stamps and clears a per-key timestamp as memory-cache entries change exclusivity, and asks
 * MemoryChecker to schedule a memory check when an entry becomes exclusive. CacheKeyPolicy later
 * compares this stamp against its maxAgeMillis.
 */
package com.opensource.svgaplayer.control

import android.os.SystemClock
import sg.cymeza.voicechat.MemoryCache
import sg.cymeza.voicechat.StringIntCacheKey
import sg.cymeza.voicechat.SvgaSdkHelper

class ExclusivityListener :
    MemoryCache.EntryRemovalListener {
    override fun onRemoved(key: Any, isExclusive: Boolean) {
        val cacheKey = key as StringIntCacheKey

        SvgaSdkHelper.logInfo(
            TAG,
            "CacheKey onExclusivityChanged isExclusive = $isExclusive,contextId = ${cacheKey.variant}"
        )
        // The key's size field holds the exclusive-since time, and 0 means unstamped. An already
        // stamped key that becomes exclusive again falls through, is logged and still schedules a
        // check.
        if (isExclusive) {
            if (cacheKey.size == 0L) {
                cacheKey.size = SystemClock.elapsedRealtime()
                MemoryChecker.MemoryCheckScheduler.scheduleCheck()
                return
            }
        } else if (cacheKey.size > 0L) {
            cacheKey.size = 0L
            return
        }

        SvgaSdkHelper.logWarn(TAG, "isExclusive: $isExclusive and lastExclusivedTs: ${cacheKey.size}")
        if (!isExclusive) {
            return
        }

        MemoryChecker.MemoryCheckScheduler.scheduleCheck()
    }

    companion object {
        private const val TAG = "MemoryChecker"
    }
}
