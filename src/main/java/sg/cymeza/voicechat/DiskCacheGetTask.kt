/*
 * Looks up the unzipped cache file for a CacheKey as a Callable and returns it only when it exists
 * with a nonzero size. The shared isCancelled flag is checked before the store lookup, and thread
 * interruption after it.
 */
package sg.cymeza.voicechat

import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 磁盘文件读取任务。
 */
internal class DiskCacheGetTask(
    private val isCancelled: AtomicBoolean,
    private val unZipCache: FileStore<String, *, *>,
    private val key: CacheKey,
    private val refreshOnHit: Boolean
) :
    Callable<File> {
    @Throws(InterruptedException::class)
    override fun call(): File? {
        var result: File? = null
        if (isCancelled.get()) {
            SvgaSdkHelper.logDebug("UnZipCache", "get-diskCache failed for canceled")
            throw CancellationException()
        }
        val diskKey = unZipCache.getPath(key.keyString())!!
        var cacheFile: File? = unZipCache.getFile(diskKey)
        if (cacheFile != null && cacheFile.exists()) {
            // A zero-size file is removed from the store, and the call returns null instead of the
            // file.
            if (FileUtils.fileSize(cacheFile) <= 0L) {
                unZipCache.remove(diskKey)
                SvgaSdkHelper.logInfo("UnZipCache", "cache file is isInvalid for size is 0")
                return null
            }
            // With refreshOnHit, the store's delete is called for the key, but the found file is
            // still returned below.
            if (refreshOnHit) {
                unZipCache.delete(diskKey)
            }
        } else {
            cacheFile = null
        }

        // Thread.interrupted clears the flag while reading it, so the interrupt is passed on as
        // InterruptedException.
        if (Thread.interrupted()) {
            SvgaSdkHelper.logDebug(
                "UnZipCache",
                "Host thread was interrupted, decreasing reference count"
            )
            throw InterruptedException()
        } else {
            result = cacheFile
        }

        return result
    }
}
