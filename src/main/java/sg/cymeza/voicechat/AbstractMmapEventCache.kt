/*
 * Keeps typed events in memory-mapped files in a shared cache directory, one file per writer,
 * named from a per-process prefix plus a millisecond timestamp. addEvent opens a write-only file
 * on first use through getOrCreateCache, which first trims the older prefixed files by count and
 * total size. replayCachedEvents reopens every prefixed file read-only and streams it to a
 * handler. The nested MmapListener passes writer callbacks to the mutable handler field, and it
 * deletes a file on certain errors or once all of its units have succeeded. currentCache, handler
 * and pendingCaches are shared mutable state, and this class takes no locks around them.
 */
package sg.cymeza.voicechat

import java.io.File
import java.io.IOException
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.IInfo
import sg.cymeza.voicechat.sdk.stat.info.mmapcache.MmapCacheMode

public abstract class AbstractMmapEventCache<T : IInfo>(
    public val fileNamePrefix: String,
    public val factory: () -> T,
) {
    /**
     * Computed once, on first access, by cachePrefixSupplier; cachePrefix reads it, so
     * fileNamePrefix "evt_" in process "ui" gives "evt_ui_".
     */
    public val processName: Lazy<String> = lazy(::cachePrefixSupplier)
    /** File-name prefix combining [fileNamePrefix] and [processName]. */
    public val cachePrefix: String by lazy { "$fileNamePrefix${processName.value}_" }

    /**
     * The writer that addEvent writes into; only getOrCreateCache sets it and reportAndClear
     * clears it, so the next write after a clear starts a new file.
     */
    public var currentCache: MmapCacheWriter<T>? = null

    /** Maximum number of cache files. */
    public abstract val maxEventCount: Int
    /** Maximum total cache size in bytes. */
    public abstract val maxTotalSize: Long
    /** Maximum size in bytes of the current cache file. */
    public abstract val maxSingleEventSize: Long
    /** mmap size of a new cache file. */
    public abstract val mmapSize: Long
    /** mmap size limit of a new cache file. */
    public abstract val mmapSizeLimit: Long

    /**
     * Receives every notification; while it is null, each forwarded callback and report is
     * dropped.
     */
    public var handler: ChannelListener? = null
    /**
     * Keyed by a writer's uuidGenerator value; onPause deletes a writer found here instead of
     * reporting on it.
     */
    public val pendingCaches: HashMap<String, MmapCacheWriter<T>> = HashMap()

    /**
     * Returns true, after notifying [handler], when the current cache file
     * has reached [maxSingleEventSize].
     */
    public fun checkSingleCacheExceeded(uri: Int = 0, eventId: String = ""): Boolean {
        // Passes create = false, so this check never opens a new file.
        val cache = getOrCreateCache(create = false)
        var size = 0L
        if (cache != null) {
            val state = cache.mmapCache
            // Only an open cache that is not closing adds its file length; otherwise size stays 0,
            // and the method returns false unless maxSingleEventSize is 0 or less.
            if (state.opened && !state.closing) {
                size = state.file?.length() ?: 0L
            } else {
                state.tag
                StatLog.debug()
            }
        }
        if (size >= maxSingleEventSize) {
            StatLog.warn(
                "HamoStatisSDK",
                "single cache event more than $maxSingleEventSize, will drop it !! uri:$uri, event_id = $eventId"
            )
            handler?.onReset()
            return true
        }
        return false
    }

    public fun reportAndClear() {
        handler?.let { h ->
            var count = 0
            var totalSize = 0L
            // Counts every file with this process's prefix, not just the current one: three files
            // of 10, 20 and 30 bytes report (3, 60).
            MmapCache2.listCacheFiles { it.name.startsWith(cachePrefix, false) }
                .forEach { count++; totalSize += it.length() }
            h.onUserJoined(count, totalSize)
        }
        // The writer is dropped without being closed here, and the next addEvent builds a fresh
        // file.
        currentCache = null
        handler = null
    }

    public fun flushAndReport() {
        var count = 0
        var totalSize = 0L
        // Closes the current writer's mmap but keeps it as currentCache, then reports the count
        // and bytes of all prefixed files.
        getOrCreateCache(create = false)?.mmapCache?.close()
        handler?.let { h ->
            MmapCache2.listCacheFiles { it.name.startsWith(cachePrefix, false) }
                .forEach { count++; totalSize += it.length() }
            h.onSpeakingChanged(count, totalSize)
        }
    }

    /**
     * Replay all cached events to the given handler.
     */
    public fun replayCachedEvents(handler: EventHandler) {
        val factory = factory
        MmapCache2.ensureCacheDir()
        MmapCache2.listCacheFiles { it.name.startsWith(cachePrefix, false) }.forEach {
            val path = it.absolutePath
            // Each prefixed file opens with a fixed 100 KiB mmap size and limit, whatever mmapSize
            // is.
            val mmapCache = MmapCache(100 * 1024L, path, 100 * 1024L)
            val cacheWriter = MmapCacheWriter(mmapCache, factory)
            val listener = MmapListener(cacheWriter)
            cacheWriter.setListener(listener)
            val readMode = MmapCacheMode.READ_ONLY
            cacheWriter.open(readMode)
            val holder = EventCacheHolder(cacheWriter, handler)
            val eventHandler = holder.handler.value
            val onReadError = holder.onReadError.value
            val onReadEnd = holder.onReadEnd.value
            val waitFun = CacheReadFunction(cacheWriter, onReadError, eventHandler)
            val state = cacheWriter.mmapCache
            // A file that did not open in READ_ONLY mode is skipped after onStop; any other file
            // goes to CacheFileReader over its whole data buffer.
            if (!state.opened || state.mode != readMode) {
                state.tag
                state.mode.toString()
                StatLog.debug()
                state.listener?.onStop()
            } else {
                val reader = CacheFileReader(state, onReadError, waitFun, onReadEnd)
                state.tag
                state.dataMmapBuffer.limit()
                StatLog.debug()
                state.listener?.onConnectStatus(state.dataMmapBuffer.limit())
                // Only IOException is caught, so an unreadable file is logged and the loop moves
                // on, while any other exception ends the replay.
                try {
                    reader.invoke(state.dataMmapBuffer)
                } catch (e: IOException) {
                    StatLog.warn("HamoStatisSDK", "[MmapCache] mmap ${state.tag} read err: $e")
                }
            }
        }
    }

    /**
     * Trim oldest files if total exceeds limits.
     * Returns the list of files to delete.
     */
    public fun trimOldFiles(maxCount: Int, maxSize: Long, files: List<File>): List<File> {
        val deletedFiles = ArrayList<File>()
        val toDelete = files.toMutableList()
        var totalSize = toDelete.fold(0L) { acc, it -> acc + it.length() }

        // Going over maxCount removes just the first listed file, however large the excess.
        if (toDelete.size > maxCount) {
            val removeFirst = toDelete.removeFirst()
            val length = removeFirst.length()
            totalSize -= length
            deletedFiles.add(removeFirst)
            StatLog.warn("HamoStatisSDK", "total cache event more than $maxCount, will delete oldest !!")
            handler?.onTimeUpdated(length)
        }
        // Once the total is over maxSize, files are taken from the front until it falls below 80%
        // of maxSize: with maxSize 1000 and files of 400, 400 and 400, the first two go (1200 →
        // 800, which is not below 800 → 400).
        if (totalSize > maxSize) {
            for (file in toDelete) {
                deletedFiles.add(file)
                totalSize -= file.length()
                if (totalSize < maxSize * 0.8) {
                    break
                }
            }
            StatLog.warn(
                "HamoStatisSDK",
                "total cache event size more than $maxSize, will delete oldest ${deletedFiles.size} files !!"
            )
        }
        // Nothing is deleted here; the caller deletes the returned files.
        return deletedFiles.toList()
    }

    public fun setHandler(reporter: MmapCacheStatsReporter) {
        handler = reporter
        // The current writer gets a new MmapListener bound to it.
        currentCache?.let { it.setListener(MmapListener(it)) }
    }

    public fun getOrCreateCache(create: Boolean): MmapCacheWriter<T>? {
        // Runs only when no writer exists and creation is requested; otherwise the existing value,
        // possibly null, is returned.
        if (currentCache == null && create) {
            try {
                val files = MmapCache2.listCacheFiles { it.name.startsWith(cachePrefix, false) }
                var allDeleted = true
                for (file in trimOldFiles(maxEventCount, maxTotalSize, files)) {
                    // Every listed file is deleted, even after an earlier deletion fails.
                    allDeleted = file.delete() && allDeleted
                }
            } catch (e: Exception) {
                // A failure while trimming is logged, and a new file is still created.
                StatLog.warn("HamoStatisSDK", "err when check mmap total exceed $e")
            }
            val prefix = cachePrefix
            val size = mmapSize
            val limit = mmapSizeLimit
            MmapCache2.ensureCacheDir()
            // Names take the form <cacheDir>/<cachePrefix><currentTimeMillis>, so listCacheFiles
            // finds every file that this process created.
            val path = MmapCache2.mmapCacheDir.absolutePath + "/" + prefix + System.currentTimeMillis()
            val mmapCache = MmapCache(size, path, limit)
            val cacheWriter = MmapCacheWriter(mmapCache, factory)
            val listener = MmapListener(cacheWriter)
            cacheWriter.setListener(listener)
            cacheWriter.open(MmapCacheMode.WRITE_ONLY)
            // Stored only after open returns, so if open throws, currentCache stays null.
            currentCache = cacheWriter
        }
        return currentCache
    }

    public fun addEvent(event: T) {
        try {
            getOrCreateCache(create = true)?.write(event)
        } catch (e: Exception) {
            // Any failure, including one while creating the file, reaches the handler as error
            // code 7 and is not rethrown.
            handler?.onError(7, e)
            StatLog.warn("HamoStatisSDK", "addToCacheBeforeInit exception: $e")
        }
    }

    /**
     * Each callback reads the outer handler at the moment it is called, so a later setHandler or
     * reportAndClear takes effect at once.
     */
    public inner class MmapListener(public val cache: MmapCacheWriter<T>) : MmapWriterListener {
        override fun onConnectStatus(fileSize: Int) {
            handler?.onConnectStatus(fileSize)
        }

        override fun onError(code: Int, e: Exception) {
            StatLog.warn(
                "HamoStatisSDK",
                "handle before init mmap data err. mmap: ${cache.uuidGenerator.value}, errCode: $code, e: $e"
            )
            when (code) {
                // These codes delete the backing file before the error is forwarded; other codes
                // keep it.
                1, 2, 3, 4, 5, 8, 11 -> {
                    cache.delete()
                }
                else -> Unit
            }
            handler?.onError(code, e)
        }

        override fun onPause() {
            // A writer listed in pendingCaches is removed from that map and deleted, and the
            // method returns before any report or close.
            if (pendingCaches.remove(cache.uuidGenerator.value) != null) {
                cache.delete()
                return
            }
            // If all units succeeded, which is also true for an empty map, it reports onConnected
            // and deletes the file; otherwise it reports onDisconnected and keeps it. The mmap is
            // closed in both cases.
            cache.cache.values.none { unit -> !unit.isProcessSuccess() }.let { allSuccess ->
                if (allSuccess) {
                    handler?.onConnected()
                    cache.delete()
                } else {
                    handler?.onDisconnected()
                }
            }
            cache.mmapCache.close()
        }

        override fun onPrepared() {
            handler?.onPrepared()
        }

        override fun onRetry(fileSize: Int) {
            handler?.onRetry(fileSize)
        }

        override fun onProgress(percent: Int, rate: Long) {
            handler?.onProgress(percent, rate)
        }

        override fun onTimeUpdate(time: Long) {
            handler?.onTimeUpdate(time)
        }

        override fun onStop() {
            handler?.onStop()
        }

        override fun hideLoading() {
            handler?.hideLoading()
        }

        override fun showLoading() {
            handler?.showLoading()
        }

        override fun onStart() {
            handler?.onStart()
        }
    }

    public companion object {
        @JvmStatic
        public fun removeCache(mmapCache: MmapCacheWriter<*>, id: String) {
            mmapCache.cache.run {
                get(id)?.markProcessSuccess()
                remove(id)
            }
            mmapCache.listener?.hideLoading()
        }
    }
}
