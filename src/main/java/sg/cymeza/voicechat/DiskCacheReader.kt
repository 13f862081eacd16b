/*
 * A Callable that opens a cache entry for one key and hands back the open file. It stops early on
 * cancellation or thread interruption.
 */
package sg.cymeza.voicechat

import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

// Reads a cached file from disk
class DiskCacheReader(
    private val isCancelled: AtomicBoolean,
    private val cache: FileCacheHolder,
    key: CacheKey,
    private val shouldEvict: Boolean
) : Callable<FileStreamSource?> {
    private val key: CacheKey = key

    @Throws(InterruptedException::class)
    override fun call(): FileStreamSource? {
        // The cancel flag is checked before the cache is touched, so a cancelled read opens
        // nothing.
        if (isCancelled.get()) {
            SvgaSdkHelper.logDebug("DiskCache", "get-diskCache failed for canceled")
            throw CancellationException()
        }
        var data: FileStreamSource? = null
        val cacheResource = cache.fileCache.open(key)
        if (cacheResource != null) {
            val fileSize = FileUtils2.sizeOf(cacheResource.file)
            // An empty file is released straight away and gives null, which is the same result as
            // a missing entry.
            if (fileSize <= 0L) {
                cache.fileCache.release(key)
                SvgaSdkHelper.logInfo("DiskCache", "cache file is isInvalid for size is 0")
                return null
            }
            // Eviction drops the entry from the cache, but the resource already opened is still
            // returned.
            if (shouldEvict) {
                cache.fileCache.discard(key)
            }
            data = cacheResource
        }
        // Thread.interrupted() also clears the interrupt flag before the exception is thrown.
        if (Thread.interrupted()) {
            SvgaSdkHelper.logDebug("DiskCache", "Host thread was interrupted, decreasing reference count")
            throw InterruptedException()
        }
        return data
    }
}
