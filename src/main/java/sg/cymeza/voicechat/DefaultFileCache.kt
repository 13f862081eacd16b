/*
 * Stores streamed data as files in the DiskLruCache directory, each file named by the MD5 of the
 * key's source, so keys with the same source share one file. deliver writes the stream to that
 * file, and open returns a FileStreamSource only if the file exists. release deletes the file at
 * once, and the insert, apply and remove bookkeeping runs later through DiskLruCache.runAsync.
 */
package sg.cymeza.voicechat

import java.io.File
import java.io.InputStream
import okio.BufferedSink
import okio.Okio

internal class DefaultFileCache(private val lruCache: DiskLruCache) : IStreamSource {

    override fun release(key: CacheKey) {
        // The file is deleted on the caller's thread before the async remove task runs, so open
        // returns null right after release.
        val path = CryptoUtil.md5(key.source)
        // delete immediately
        File(lruCache.directory, path).delete()
        lruCache.log("delete key:%s", path)
        DiskLruCache.runAsync { DiskCacheRemoveTask2(lruCache, path).invoke() }
    }

    override fun deliver(key: StringIntCacheKey, stream: InputStream?) {
        // A null stream writes nothing and queues no task.
        stream?.also { input ->
            val path = CryptoUtil.md5(key.source)
            val file = File(lruCache.directory, path)

            var success = false

            val source = Okio.source(input)
            var sink: BufferedSink? = null
            try {
                sink = Okio.buffer(Okio.sink(file))
                sink.writeAll(source)
                success = true
            } catch (e: Exception) {
                SvgaSdkHelper.logError("DefaultFileCache", "download failed", e)
                success = false
            } finally {
                HttpStatHelper.closeQuietly(sink)
                HttpStatHelper.closeQuietly(source)
            }

            // an empty file is not kept in the cache
            if (!success || file.length() <= 0L) {
                file.delete()
            } else {
                lruCache.log("insert key:%s", path)
                DiskLruCache.runAsync(DiskCacheWriteAction(lruCache, path))
            }
        }
    }

    override fun discard(key: CacheKey) {
        val path = CryptoUtil.md5(key.source)
        lruCache.log("apply key:%s", path)
        DiskLruCache.runAsync(DiskCacheApplyLambda(lruCache, path))
    }

    override fun open(key: CacheKey): FileStreamSource? {
        val path = CryptoUtil.md5(key.source)
        val file = File(lruCache.directory, path)
        return if (file.exists()) {
            FileStreamSource(file)
        } else {
            null
        }
    }
}
