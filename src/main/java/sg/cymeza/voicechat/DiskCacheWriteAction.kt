package sg.cymeza.voicechat

import java.io.File
import java.io.IOException
import okio.BufferedSink

/** Records one written file in the disk cache: a journal INSERT line, then the in-memory entry and size. */
class DiskCacheWriteAction(private val cache: DiskLruCache, private val key: String) : () -> Unit {
    override fun invoke() {
        // One journal line has the form "INSERT <keyLength> <key> <time> <size>\n" in decimal, as
        // readJournal and rebuildJournal use. Bytes 32
        // and 10 are the space and the newline.
        val now = System.currentTimeMillis()
        val file = File(cache.directory, key)
        val fileSize = FileUtils2.getFileSize(file)
        var sink: BufferedSink? = null
        try {
            sink = cache.openJournalWriter()
            sink!!.writeUtf8("INSERT")
            sink.writeByte(32)
            sink.writeUtf8("${key.length}")
            sink.writeByte(32)
            sink.writeUtf8(key)
            sink.writeByte(32)
            sink.writeDecimalLong(now)
            sink.writeByte(32)
            sink.writeDecimalLong(fileSize)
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
            entries[key] = DiskLruCache.Entry(now, key, fileSize)
            DiskLruCache.runAsync(cache.trimTask)
        } catch (e: IOException) {
            // journal write failures are ignored
        } finally {
            FileUtils2.closeQuietly(sink)
        }
    }
}
