package sg.cymeza.voicechat

import android.os.SystemClock
import com.opensource.svgaplayer.memory.MemoryTrimType
import java.util.concurrent.TimeUnit

/**
 * Memory cache of decoded SVGA movies. Values are handed out as ImageResult handles and each entry
 * counts the handles still open. Entries that no handle holds are exclusive: only they can be
 * evicted, oldest first, when the limits of MemoryCacheParams (re-read at most every 5 minutes) or
 * a memory-trim event ask for room. An evicted entry's value is closed once its last handle closes.
 */
class MemoryCache<K : Any, V : Any>(
    private val weigher: ToIntMapper<V>,
    private val trimStrategy: TrimStrategy,
    private val paramsSupplier: Supplier<MemoryCacheParams>
) {
    /** The share of the exclusive entries that a memory-trim event removes, from 0 to 1. */
    interface TrimStrategy {
        fun getTrimRatio(trimType: MemoryTrimType): Double
    }

    /** Told when an entry becomes exclusive (true) or is taken again by a client (false). */
    interface EntryRemovalListener {
        fun onRemoved(key: Any, isExclusive: Boolean)
    }

    class CacheEntry<V>(val key: Any, val value: ImageResult<V>, val listener: EntryRemovalListener?) {
        var clientCount = 0
        var isOrphan = false
    }

    private val cachedEntries = LinkedHashMap<K, CacheEntry<V>>()
    private val exclusiveEntries = LinkedHashMap<K, CacheEntry<V>>()
    private var params: MemoryCacheParams = paramsSupplier.get()
    private var lastParamsCheck = SystemClock.uptimeMillis()

    /** A new handle on the value cached under [key], or null when there is none. */
    fun get(key: K): ImageResult<V>? {
        var becameShared: CacheEntry<V>? = null
        val handle: ImageResult<V>?
        synchronized(this) {
            becameShared = exclusiveEntries.remove(key)
            val entry = cachedEntries[key]
            handle = if (entry != null) newClientHandle(entry) else null
        }
        becameShared?.let { it.listener?.onRemoved(it.key, false) }
        maybeUpdateParams()
        maybeEvict()
        return handle
    }

    fun lookup(key: K): ImageResult<V>? = get(key)

    /**
     * Caches [value] under [key], taking ownership of it, and returns a handle on it; null when the
     * value is too large for the cache. A previous entry under the key is dropped.
     */
    fun cache(key: K, value: ImageResult<V>, listener: EntryRemovalListener?): ImageResult<V>? {
        maybeUpdateParams()
        var replaced: CacheEntry<V>? = null
        var handle: ImageResult<V>? = null
        synchronized(this) {
            exclusiveEntries.remove(key)
            replaced = cachedEntries.remove(key)?.also { orphan(it) }
            if (canCache(value)) {
                val entry = CacheEntry(key, value, listener)
                cachedEntries[key] = entry
                handle = newClientHandle(entry)
            }
        }
        replaced?.let { closeIfUnused(it) }
        if (handle == null) {
            value.close()
        }
        maybeEvict()
        return handle
    }

    /** Evicts the share of the exclusive entries that [trimStrategy] gives for [trimType]. */
    fun trim(trimType: MemoryTrimType) {
        val ratio = trimStrategy.getTrimRatio(trimType)
        val evicted: List<CacheEntry<V>>
        synchronized(this) {
            val keep = 1 - ratio
            evicted = evictExclusive((exclusiveEntries.size * keep).toInt(), (exclusiveSize() * keep).toLong())
        }
        evicted.forEach { closeIfUnused(it) }
        maybeUpdateParams()
        maybeEvict()
    }

    private fun canCache(value: ImageResult<V>): Boolean {
        val size = weigh(value)
        return size <= params.maxCacheEntrySize &&
            totalSize() - exclusiveSize() + size <= params.maxCacheSize &&
            cachedEntries.size - exclusiveEntries.size < params.maxCacheEntries
    }

    private fun newClientHandle(entry: CacheEntry<V>): ImageResult<V> {
        entry.clientCount++
        return ImageResult(entry.value.get()) { releaseClient(entry) }
    }

    private fun releaseClient(entry: CacheEntry<V>) {
        var becameExclusive = false
        synchronized(this) {
            entry.clientCount--
            @Suppress("UNCHECKED_CAST")
            if (!entry.isOrphan && entry.clientCount == 0) {
                exclusiveEntries[entry.key as K] = entry
                becameExclusive = true
            }
        }
        closeIfUnused(entry)
        if (becameExclusive) {
            entry.listener?.onRemoved(entry.key, true)
        }
        maybeUpdateParams()
        maybeEvict()
    }

    private fun maybeEvict() {
        val evicted: List<CacheEntry<V>>
        synchronized(this) {
            val maxCount = minOf(params.maxEvictionQueueEntries, params.maxCacheEntries - (cachedEntries.size - exclusiveEntries.size))
            val maxSize = minOf(params.maxEvictionQueueSize, params.maxCacheSize - (totalSize() - exclusiveSize()))
            evicted = evictExclusive(maxCount, maxSize)
        }
        evicted.forEach { closeIfUnused(it) }
    }

    /** Removes the oldest exclusive entries until at most [maxCount] entries weighing [maxSize] remain. */
    private fun evictExclusive(maxCount: Int, maxSize: Long): List<CacheEntry<V>> {
        val count = maxCount.coerceAtLeast(0)
        val size = maxSize.coerceAtLeast(0)
        val evicted = ArrayList<CacheEntry<V>>()
        val it = exclusiveEntries.entries.iterator()
        while (it.hasNext() && (exclusiveEntries.size > count || exclusiveSize() > size)) {
            val entry = it.next().value
            it.remove()
            cachedEntries.remove(entry.key)
            orphan(entry)
            evicted.add(entry)
        }
        return evicted
    }

    private fun orphan(entry: CacheEntry<V>) {
        entry.isOrphan = true
    }

    private fun closeIfUnused(entry: CacheEntry<V>) {
        val close = synchronized(this) { entry.isOrphan && entry.clientCount == 0 }
        if (close) {
            entry.value.close()
        }
    }

    @Synchronized
    private fun maybeUpdateParams() {
        val now = SystemClock.uptimeMillis()
        if (lastParamsCheck + PARAMS_CHECK_INTERVAL_MS > now) {
            return
        }
        lastParamsCheck = now
        params = paramsSupplier.get()
    }

    private fun weigh(value: ImageResult<V>): Int = value.get()?.let { weigher.score(it) } ?: 0

    private fun totalSize(): Long = cachedEntries.values.sumOf { weigh(it.value).toLong() }

    private fun exclusiveSize(): Long = exclusiveEntries.values.sumOf { weigh(it.value).toLong() }

    companion object {
        private val PARAMS_CHECK_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5)
    }
}
