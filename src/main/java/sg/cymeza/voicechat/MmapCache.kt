/*
 * Memory-maps a cache file laid out as one version byte at offset 0, a four-byte little-endian
 * count at offsets 1 to 4, and data from offset 5. initVersion reads or writes the version byte,
 * then open maps the count header and a data window. writeVersion, resize and getDataRemaining
 * only act once open has run. open does not store the file and channel it is given, so the caller
 * must set the file and fileChannel fields, which resize and close use.
 */
package sg.cymeza.voicechat

import java.io.RandomAccessFile
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.UUID
import sg.cymeza.voicechat.sdk.stat.info.mmapcache.MmapCacheMode

class MmapCache(private val initSize: Long, val filePath: String, private val blockSize: Long) {

    /**
     * Set only by initVersion, from the byte at offset 0, and set to 1 for a new file.
     */
    var version = 0
    var dataCount = 0
    var fileSize: Long = 0
    /**
     * File offset where dataMmapBuffer begins; resize moves it forward by the amount already
     * written.
     */
    var writePosInFile: Long = 0

    var mode: MmapCacheMode = MmapCacheMode.READ_ONLY
    /**
     * One version byte plus a four-byte count, so data starts at 1 + 4 = 5.
     */
    val dataOffset = 5L
    var opened: Boolean = false
    var closing: Boolean = false
    var listener: ConnectionListener2? = null
    var isNewFile: Boolean = false
    var dataSize: Long = 0

    lateinit var dataMmapBuffer : MappedByteBuffer
    lateinit var versionHeaderMmapBuffer : MappedByteBuffer
    var fileChannel: FileChannel? = null
    var file: RandomAccessFile? = null

    val tag by lazy {
        UUID.randomUUID().toString()
    }

    fun initVersion(
        fileChannel: FileChannel,
        isNewFile: Boolean
    ): Boolean {
        try {
            // Map the version byte at the start of the file
            val buf =
                fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, 1)
            buf.order(ByteOrder.LITTLE_ENDIAN)
            if (isNewFile) {
                // Write the default version
                buf.rewind()
                buf.put(1)
                buf.rewind()
                version = 1
            } else {
                version = buf.get().toInt()
            }
        } catch (e: Exception) {
            listener?.onError(8, e)
            AppLog2.logWarn(
                "HamoStatisSDK", "[MmapCache] mmap $tag ($filePath) file init version err $e"
            )
            return false
        }

        return true
    }

    fun writeVersion(value: Int) {
        if (opened && !closing) {
            // Rewinding before and after makes each call overwrite the count header at file offset
            // 1, not the version byte, and leaves the position at 0; dataCount is not updated.
            versionHeaderMmapBuffer.rewind()
            versionHeaderMmapBuffer.putInt(value)
            versionHeaderMmapBuffer.rewind()
        } else {
            AppLog2.releaseLogger()
        }
    }

    fun resize(currentSize: Int) {
        if (!opened) {
            AppLog2.releaseLogger()
            return
        }
        val cnt =
            (currentSize / blockSize) + 2 // Whole blocks plus spare room
        // For blockSize 4096 and currentSize 5000, integer division gives 1, so cnt is 3 and the
        // new window is 12288 bytes.
        val newSize = cnt * blockSize
        try {
            // This must run before the buffer is replaced, because the new mapping starts at
            // position 0 and the old position would be lost.
            writePosInFile += dataMmapBuffer.position()
            this.dataMmapBuffer =
                this.fileChannel!!.map(FileChannel.MapMode.READ_WRITE, writePosInFile, newSize)
            for (i in 0 until this.dataMmapBuffer.capacity()) {
                this.dataMmapBuffer.put(i, 0.toByte())
            }

            this.fileSize = this.file!!.length()
            this.listener?.onProgress(currentSize, newSize)
            AppLog2.releaseLogger()
        } catch (ex: Exception) {
            this.listener?.onError(10, ex)
            AppLog2.logWarn("HamoStatisSDK", "[MmapCache] mmap $tag resize err $ex")
        }
    }

    fun getDataRemaining(): Int {
        if (!this.opened) {
            AppLog2.releaseLogger()
            return 0
        }

        val remaining = dataMmapBuffer.remaining()
        return remaining
    }

    fun open(mode: MmapCacheMode, file: RandomAccessFile, fileChannel: FileChannel) {
        // Bytes 1 to 4 hold the count; for a new file it is zeroed before being read back.
        this.versionHeaderMmapBuffer =
            fileChannel.map(FileChannel.MapMode.READ_WRITE, 1, 4)
        this.versionHeaderMmapBuffer.order(ByteOrder.LITTLE_ENDIAN)
        if (this.isNewFile) {
            this.versionHeaderMmapBuffer.putInt(0)
            this.versionHeaderMmapBuffer.rewind()
        }

        this.dataCount = this.versionHeaderMmapBuffer.getInt()
        this.versionHeaderMmapBuffer.rewind()

        when (mode) {
            MmapCacheMode.READ_ONLY -> {
                // Maps everything after the header. The file must be at least 5 bytes long here,
                // since a negative size makes map throw.
                this.fileSize = file.length()
                writePosInFile = dataOffset
                this.dataMmapBuffer = fileChannel.map(
                    FileChannel.MapMode.READ_WRITE, dataOffset, this.fileSize - dataOffset
                )
            }

            MmapCacheMode.WRITE_ONLY -> {
                // Appends after the current end. For example, a 105-byte file gets a window at
                // offset 105, and fileSize becomes 105 + initSize.
                val length = file.length()
                this.fileSize = length
                writePosInFile = length
                this.dataMmapBuffer =
                    fileChannel.map(FileChannel.MapMode.READ_WRITE, writePosInFile, initSize)

                for (i in 0 until this.dataMmapBuffer.capacity()) {
                    this.dataMmapBuffer.put(i, 0.toByte())
                }

                this.fileSize += initSize
            }

            else -> {}
        }

        // opened is set only after every mapping succeeds, so an exception from map leaves the
        // cache closed and fires no onStart.
        this.mode = mode
        opened = true
        listener?.onStart()
        AppLog2.logStatis("[MmapCache] mmap $tag ($filePath) open, version:$version, isNewFile:$isNewFile, mode: $mode, dataCount: $dataCount, fileSize: $fileSize, curWritePosInFile: $writePosInFile")
    }

    fun close() {
        if (!this.opened) {
            AppLog2.releaseLogger()
            return
        }
        try {
            // Closes the fields, not the arguments passed to open. Errors are logged and the cache
            // is still marked closed.
            fileChannel?.close()
            file?.close()
        } catch (ex: Exception) {
            AppLog2.logWarn("HamoStatisSDK", "[MmapCache] mmap $tag close err $ex")
        }
        opened = false
        AppLog2.logStatis("[MmapCache] mmap $tag close")
    }

}
