/*
 * Appends serialized events to a memory-mapped cache file and manages opening and deleting that
 * file, leaving mapping, sizing and version bookkeeping to the shared MmapCache. open must run
 * first: it creates or attaches the file and channel, reads the stored version and passes the file
 * to MmapCache.open only when that version is 1. write turns an event into a CRC-stamped node and
 * appends it only while the cache is open in WRITE_ONLY mode. Results reach mmapCache.listener
 * with numeric codes: 7 for write errors, 8 for file or open errors, 9 for delete errors and 11
 * for version mismatches.
 */
package sg.cymeza.voicechat

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.UUID
import sg.cymeza.voicechat.sdk.stat.info.basestat.proto.IInfo
import sg.cymeza.voicechat.sdk.stat.info.mmapcache.MmapCacheMode
import sg.cymeza.voicechat.sdk.stat.info.mmapcache.MmapCacheNode

class MmapCacheWriter<T : IInfo>(
    val mmapCache: MmapCache,
    val creator: () -> T,
) {
    val cache = LinkedHashMap<String, MmapCacheNode>()
    val uuidGenerator: Lazy<String> = lazy { UUID.randomUUID().toString() }
    /**
     * Set by setListener, which in the same call replaces mmapCache.listener with a forwarder
     * built around this writer.
     */
    var listener: MmapWriterListener? = null

    /**
     * Serializes the event, wraps it with a CRC and a fresh random id in an MmapCacheNode, then
     * serializes that node, so the bytes appended to the mapped region are the whole node and not
     * just the event.
     */
    fun write(basicEvent: T) {
        val eventData = ProtoHelper.protoToByteBuffer(basicEvent.uri(), basicEvent).array()
        // The CRC instance is shared through CrcHolder, so it is reset before each update; without
        // the reset the value would also cover earlier events.
        val crc = CrcHolder.crc.run { reset(); update(eventData); value }
        val node = MmapCacheNode()
        node.id = UUID.randomUUID().toString()
        MmapCacheNode.setData(node, eventData)
        MmapCacheNode.setCrc(node, crc)
        // Only a cache opened for WRITE_ONLY accepts data; in any other state the event is dropped
        // and the listener receives onPrepared instead.
        if (mmapCache.opened && mmapCache.mode == MmapCacheMode.WRITE_ONLY) {
            val nodeData = ProtoHelper.protoToByteBuffer(node.uri(), node).array()
            try {
                val length = nodeData.size
                val remaining = mmapCache.getDataRemaining()
                // Equality also triggers a resize, so the buffer is never filled to its last byte;
                // for example, 100 bytes remaining and a 100-byte node cause a resize first.
                if (remaining <= length) {
                    // grow the mapped region before appending
                    mmapCache.resize(length)
                }
                val buffer = mmapCache.dataMmapBuffer
                buffer.put(nodeData)
                // The prefix increment updates dataCount before it is written, so a cache holding
                // 4 nodes records 5 after this append; dataSize grows by the node length only
                // after the put has succeeded.
                mmapCache.writeVersion(++mmapCache.dataCount)
                mmapCache.dataSize += length
                mmapCache.listener?.onRetry(length)
                mmapCache.tag
                StatLog.debug()
            } catch (e: Exception) {
                StatLog.warn("HamoStatisSDK", "[MmapCache] mmap ${mmapCache.tag} write err. $e")
                mmapCache.listener?.onError(7, e)
            }
        } else {
            mmapCache.tag
            StatLog.debug()
            mmapCache.listener?.onPrepared()
        }
    }

    /**
     * Keeps the caller's listener here and routes mmapCache callbacks through an
     * MmapListenerForwarder that wraps this writer; anything reported before this call goes to
     * whatever mmapCache.listener held at that time.
     */
    fun setListener(listener: AbstractMmapEventCache<T>.MmapListener) {
        this.listener = listener
        mmapCache.listener = MmapListenerForwarder(this)
    }

    /**
     * Initializes only what is missing: when a file and a channel are already held, open skips
     * straight to the version check and uses the version read earlier.
     */
    fun open(mode: MmapCacheMode) {
        val filePath = mmapCache.filePath
        val cacheFile = mmapCache.file
        if (cacheFile == null || mmapCache.fileChannel == null) {
            try {
                if (cacheFile == null) {
                    val file = File(filePath)
                    // Existence is checked before RandomAccessFile in rw mode creates the file, so
                    // isNewFile marks a file that this call created.
                    if (!file.exists()) mmapCache.isNewFile = true
                    mmapCache.file = RandomAccessFile(filePath, "rw")
                    // This check runs after the RandomAccessFile has been created, so it tests the
                    // file as it now exists on disk.
                    val hasPermission = file.exists()
                    if (!hasPermission || !file.canWrite() || !file.canRead()) {
                        val ex = IOException("file permission exist after create exist: $hasPermission")
                        mmapCache.listener?.onError(8, ex)
                        StatLog.warn("HamoStatisSDK", "[MmapCache] mmap ${mmapCache.tag} ($filePath) initFile err $ex")
                        return
                    }
                }
                if (mmapCache.fileChannel == null) {
                    val file = mmapCache.file ?: throw UninitializedPropertyAccessException("file")
                    mmapCache.fileChannel = file.channel
                }
                val channel = mmapCache.fileChannel ?: throw UninitializedPropertyAccessException("fileChannel")
                // A false result from initVersion ends open here without any report from this
                // method.
                if (!mmapCache.initVersion(channel, mmapCache.isNewFile)) return
            } catch (e: Exception) {
                mmapCache.listener?.onError(8, e)
                StatLog.warn("HamoStatisSDK", "[MmapCache] mmap ${mmapCache.tag} ($filePath) initFile err $e")
                return
            }
        }
        try {
            val version = mmapCache.version
            // Only version 1 is opened; higher versions and anything below 1, such as 0, are
            // rejected with code 11 and the file is not mapped.
            when {
                version > 1 -> {
                    StatLog.warn("HamoStatisSDK", "[MmapCache] mmap ${mmapCache.tag} ($filePath) open err, mode:$mode, isNewFile:${mmapCache.isNewFile}, incompatible version ${mmapCache.version}, current max support version 1")
                    mmapCache.listener?.onError(
                        11,
                        IOException("file incompatible version file version:${mmapCache.version}, max support version 1")
                    )
                }
                version == 1 -> {
                    val file = mmapCache.file ?: throw UninitializedPropertyAccessException("file")
                    val channel = mmapCache.fileChannel ?: throw UninitializedPropertyAccessException("fileChannel")
                    mmapCache.open(mode, file, channel)
                }
                else -> {
                    StatLog.warn("HamoStatisSDK", "[MmapCache] mmap ${mmapCache.tag} ($filePath) open err, can't handle current version ${mmapCache.version}, mode:$mode, isNewFile:${mmapCache.isNewFile}, current max support version 1")
                    mmapCache.listener?.onError(
                        11,
                        IOException("file incompatible version file version:${mmapCache.version}, max support version 1")
                    )
                }
            }
        } catch (e: Exception) {
            StatLog.warn("HamoStatisSDK", "[MmapCache] mmap ${mmapCache.tag} ($filePath) open err, version ${mmapCache.version}, mode: $mode, isNewFile:${mmapCache.isNewFile}, err: $e")
            mmapCache.listener?.onError(8, e)
        }
    }

    /**
     * Closes a mapping that is still open, then sets closing even when nothing was open.
     */
    fun delete() {
        if (mmapCache.opened) mmapCache.close()
        mmapCache.closing = true

        try {
            val file = File(mmapCache.filePath)
            // The size is read before deleting because a deleted file reports length 0;
            // onTimeUpdate receives it only when delete returns true.
            val originalSize = file.length()
            val result = file.delete()
            if (result) mmapCache.listener?.onTimeUpdate(originalSize)
            AppLog2.logStatis("[MmapCache] mmap ${mmapCache.tag} delete. result = $result")
        } catch (e: Exception) {
            StatLog.warn("HamoStatisSDK", "[MmapCache] mmap ${mmapCache.tag} delete err $e")
            mmapCache.listener?.onError(9, e)
        }
    }
}
