package sg.cymeza.voicechat

import java.io.File
import java.io.IOException

class DiskCacheWriteAction(private val cache: FileJournalCache, private val key: String) : () -> Unit {
    override fun invoke() {
        // One journal line has the form "INSERT <keyLength> <key> <timeHex> <sizeHex>\n". Bytes 32
        // and 10 are the space and the newline.
        val now = System.currentTimeMillis()
        val file = File(cache.directory, key)
        val fileSize = FileUtils2.getFileSize(file)
        var sink: JournalSink? = null
        try {
            sink = cache.openJournalWriter()
            sink!!.writeUtf8("INSERT")
            sink.writeByte(32)
            sink.writeUtf8("${key.length}")
            sink.writeByte(32)
            sink.writeUtf8(key)
            sink.writeByte(32)
            sink.writeHex(now)
            sink.writeByte(32)
            sink.writeHex(fileSize)
            sink.writeByte(10)
            sink.flush()

            // This code runs only after the journal line is flushed, so an IOException leaves the
            // in-memory entries and size unchanged.
            val wrapperCache = cache
            val entries = wrapperCache.lruEntries
            // A replaced key has its old size subtracted so the total counts only live entries.
            if (entries.containsKey(key)) {
                wrapperCache.size -= entries[key]?.size ?: 0L
                wrapperCache.redundantOpCount++
            }
            wrapperCache.size += fileSize
            entries[key] = FileJournalCache.Entry(now, key, fileSize)
            FileJournalCache.runAsync(cache.trimTask)
        } catch (e: IOException) {
            // journal write failures are ignored
        } finally {
            FileUtils2.closeQuietly(sink)
        }
    }
}
