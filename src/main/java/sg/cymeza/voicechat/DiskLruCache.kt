/*
 * Tracks the files of one directory as an LRU index, keeps that index in a line-based journal, and
 * deletes old files once their total size passes the strategy's limit. The constructor creates the
 * directory and queues InitTask on a one-thread executor. That task recovers the journal from its
 * backup if needed, replays it through readJournal and readJournalSingleLine or rebuilds it from
 * the directory listing, then sums sizes. TrimToSizeTask removes entries from the least recently
 * used end, appends DELETE lines, and compacts the journal with rebuildJournal once stale lines
 * pile up. lruEntries, size and redundantOpCount have no locking of their own.
 */
package sg.cymeza.voicechat

import android.os.Looper
import android.os.SystemClock
import java.io.EOFException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okio.BufferedSink
import okio.Okio

/**
 * Disk缓存
 * 底层使用journal文件记录文件信息
 * 存储格式如下：
 *          DiskLruCache
 *          1
 *
 *          INSERT keyLen key timestamp size
 *          DELETE keyLen key timestamp
 *
 */
class DiskLruCache(dir: File, val cacheStrategy: CacheStrategy) : ChangeNotifier {

    /** Told on the main thread after an entry was deleted. */
    override val listeners: java.util.concurrent.CopyOnWriteArrayList<ChangeNotifier.Listener> =
        java.util.concurrent.CopyOnWriteArrayList()

    companion object {
        // Core size zero, at most one thread and an unbounded queue, so queued tasks run one at a
        // time in submission order; the thread ends after 10 seconds idle.
        val svgaDiskExecutor = ThreadPoolExecutor(
            0,
            1,
            10,
            TimeUnit.SECONDS,
            LinkedBlockingQueue(),
            NamedThreadFactory2("svga_disk_thread")
        )

        fun runAsync(action: () -> Unit) {
            svgaDiskExecutor.execute { action() }
        }

        // Writes the whole map as INSERT lines to the tmp file, then swaps it in: the current
        // journal is copied to the backup, the tmp file is copied over the journal, and the backup
        // is deleted. A crash mid-swap leaves a backup that InitTask uses when the journal is
        // missing. Lines follow map iteration order, least recently used first, so replaying them
        // restores the same LRU order.
        @Throws(IOException::class)
        fun rebuildJournal(cache: DiskLruCache) {
            cache.log("rebuildJournal")
            val tmpFile: File = cache.journalTmpFile

            val sink = try {
                Okio.sink(tmpFile)
            } catch (e: FileNotFoundException) {
                // A missing parent directory shows up as FileNotFoundException; the directory is
                // created and the open retried once, and a second failure propagates.
                tmpFile.parentFile.mkdirs()
                Okio.sink(tmpFile)
            }
            val bufferedSink = Okio.buffer(sink)
            try {
                bufferedSink.writeUtf8(MAGIC)
                bufferedSink.writeByte('\n'.code)
                bufferedSink.writeUtf8(VERSION_1)
                bufferedSink.writeByte('\n'.code)
                bufferedSink.writeByte('\n'.code)
                for (entry in cache.lruEntries.values) {
                    if (entry != null) {
                        bufferedSink.writeUtf8(INSERT)
                        bufferedSink.writeByte(' '.code)
                        bufferedSink.writeUtf8(entry.key.length.toString())
                        bufferedSink.writeByte(' '.code)
                        bufferedSink.writeUtf8(entry.key)
                        bufferedSink.writeByte(' '.code)
                        // Example line for key "a.svg" with time 1000 and 2048 bytes: "INSERT 5
                        // a.svg 1000 2048".
                        bufferedSink.writeDecimalLong(entry.lastModifyTime)
                        bufferedSink.writeByte(' '.code)
                        bufferedSink.writeDecimalLong(entry.size)
                        bufferedSink.writeByte('\n'.code)
                    }
                }
            } finally {
                bufferedSink.close()
            }

            val curFile: File = cache.journalFile
            // 判断当前文件是否存在
            val hasBackFile = FileUtils2.isExistingFile(curFile)
            val backupFile: File = cache.journalBkpFile
            if (hasBackFile) {
                FileUtils2.copyFile(curFile, backupFile)
            }

            FileUtils2.copyFile(tmpFile, curFile)
            FileUtils2.deleteRecursively(backupFile)
        }

        private const val MAGIC = "DiskLruCache"
        private const val VERSION_1 = "1"
        private const val SPACE_SEP = ' '
        private const val DELETE = "DELETE"
        private const val INSERT = "INSERT"
        // Compaction runs only when at least this many stale lines exist and they are no fewer
        // than the live entries.
        private const val JOURNAL_GC_THRESHOLD = 2000
    }


    interface Callback {

        fun onFinished()
    }

    /**
     * compareTo ranks newer entries first. With times 10 and 20, the 20 entry compares as smaller,
     * so sortDescending yields 10 then 20, oldest first. Equal times compare as 0 whatever the
     * keys.
     */
    class Entry constructor(
        var lastModifyTime: Long = 0L,
        var key: String = "",
        var size: Long = 0L,
    ) : Comparable<Entry> {

        override fun compareTo(other: Entry): Int {
            return when {
                lastModifyTime == other.lastModifyTime -> 0
                lastModifyTime > other.lastModifyTime -> -1
                else -> 1
            }
        }

        override fun toString(): String {
            return buildString {
                append("Entry{")
                append("key='").append(key).append('\'')
                append(", lastModifyTime=").append(lastModifyTime)
                append(", size=").append(size)
                append('}')
            }
        }
    }

    /**
     * Access-ordered because the third argument is true: each get or put moves the key to the end.
     * Iteration therefore starts at the least recently used entry, which TrimToSizeTask deletes
     * first. Null values are allowed and skipped wherever they are read.
     */
    val lruEntries: LinkedHashMap<String, Entry?> = LinkedHashMap(0, 0.75f, true)
    /**
     * Sum of entry sizes in bytes; recalculateSize rebuilds it and trimming lowers it.
     */
    var size = 0L
    /**
     * Journal lines beyond one per live entry. readJournal sets it, each DELETE write raises it,
     * and both rebuilds reset it to 0.
     */
    var redundantOpCount = 0
    /**
     * InitTask sets this on the disk thread, and volatile lets other threads see it; InitTask also
     * checks it so it runs only once.
     */
    @Volatile
    var initialized = false

    val pendingEntries = ArrayList<Entry?>()
    val trimTask = TrimToSizeTask()

    val directory = dir
    /**
     * All three names contain "journal", which keeps rebuildFromFiles from indexing them as cache
     * files.
     */
    val journalFile = File(directory, "s_journal")
    val journalTmpFile = File(directory, "s_journal.tmp")
    val journalBkpFile = File(directory, "s_journal.bkp")

    /**
     * Runs after the file fields above are set, so InitTask sees them; the loading itself happens
     * later on the disk thread.
     */
    init {
        if (!dir.exists()) {
            dir.mkdirs()
        }
        runAsync(InitTask())
    }

    fun recalculateSize() {
        size = 0L
        lruEntries.values.forEach {
            size += it?.size ?: 0L
        }
    }

    /**
     * Expects the header lines MAGIC, VERSION_1 and a blank line, then replays each record in
     * order. Any failure propagates, and InitTask answers it by rebuilding from files.
     */
    @Throws(IOException::class)
    fun readJournal() {
        var lineCount = 0
        log("readJournal")
        val reader = Okio.source(journalFile)
        val bufferedSource = Okio.buffer(reader)
        try {
            val magic = bufferedSource.readUtf8LineStrict(Long.MAX_VALUE)
            val versionString = bufferedSource.readUtf8LineStrict(Long.MAX_VALUE)
            val blankString = bufferedSource.readUtf8LineStrict(Long.MAX_VALUE)
            if (MAGIC != magic || VERSION_1 != versionString || "" != blankString) {
                // Corrupt magic, versionString or blankString.
                throw IOException("unexpected journal header")
            }

            while (true) {
                try {
                    readJournalSingleLine(bufferedSource.readUtf8LineStrict(Long.MAX_VALUE))
                    lineCount += 1
                } catch (eof: EOFException) {
                    // Stale lines are total records minus live entries; for example, 10 lines
                    // leaving 7 entries gives 3.
                    redundantOpCount = lineCount - lruEntries.size
                    // Source exhausted without a valid newline. This looks like a mid-line corruption.
                    if (!bufferedSource.exhausted()) {
                        throw IOException("readJournal source exhausted")
                    }
                    break
                }

            }

        } finally {
            FileUtils2.closeQuietly(bufferedSource)
        }
    }

    /**
     * Parses "OP keyLen key time [size]" and cuts the key by its declared length, not by spaces.
     * For "INSERT 5 a.svg 1000 2048" the spaces are at 6 and 8, the key spans 9 to 14, the time is
     * 1000, the third space is at 19, and the size is 2048.
     */
    @Throws(IOException::class)
    fun readJournalSingleLine(line: String) {
        val firstSpace = line.indexOf(SPACE_SEP, 0)
        if (firstSpace == -1) {
            throw IOException("unexpected journal line: $line")
        }
        // With no second space, the substring below gets -1 as its end, and the failure becomes an
        // IOException.
        val secondSpace = line.indexOf(SPACE_SEP, firstSpace + 1)
        val keyLen: Int

        try {
            keyLen = line.substring(firstSpace + 1, secondSpace).toInt()
        } catch (e: NumberFormatException) {
            throw IOException("unexpected key len")
        } catch (e: java.lang.StringIndexOutOfBoundsException) {
            throw IOException("string index out of bounds")
        }

        val keyStart = secondSpace + 1

        // The search starts past the key, so spaces inside the key are not taken as separators; a
        // line without a size field yields -1.
        val thirdSpace = line.indexOf(SPACE_SEP, keyStart + keyLen + 1)
        val fileName: String
        try {
            fileName = line.substring(keyStart, keyStart + keyLen)
        } catch (e: java.lang.StringIndexOutOfBoundsException) {
            throw IOException("string index out of bounds")
        }

        val lastModifyTime: Long
        try {
            val lastModifyStr = if (thirdSpace == -1) {
                line.substring(keyStart + keyLen + 1)
            } else {
                line.substring(keyStart + keyLen + 1, thirdSpace)
            }
            lastModifyTime = lastModifyStr.toLong()
        } catch (e: NumberFormatException) {
            throw IOException("unexpected time")
        } catch (e: java.lang.StringIndexOutOfBoundsException) {
            throw IOException("string index out of bounds")
        }

        // Records for files no longer on disk are ignored, DELETE lines included, though
        // readJournal still counts them as lines.
        val fileExisting = FileUtils2.isExistingFile(File(directory, fileName))
        if (!fileExisting) {
            return
        }

        val lruEntries = lruEntries
        // Both op names have six letters, so the first space must sit at index 6.
        if (firstSpace == 6 && line.startsWith(DELETE)) {
            lruEntries.remove(fileName)
            return
        }

        // Any other op, INSERT included, creates or updates the entry; both the lookup and the put
        // move the key to the newest end of the access order.
        var entry = lruEntries[fileName]
        if (entry == null) {
            entry = Entry().apply {
                this.key = fileName
                this.lastModifyTime = lastModifyTime
            }
            lruEntries[fileName] = entry
        } else {
            entry.lastModifyTime = lastModifyTime
        }

        // Size is read only from INSERT lines that have a fourth field; otherwise a new entry
        // keeps size 0 and an existing one keeps its old size.
        if (thirdSpace != -1 && firstSpace == 6 && line.startsWith(INSERT)) {
            val fileSize: String
            try {
                fileSize = line.substring(thirdSpace + 1)
            } catch (e: java.lang.StringIndexOutOfBoundsException) {
                throw IOException("string index out of bounds")
            }
            val size: Long
            try {
                size = fileSize.toLong()
                entry.size = size
            } catch (e: NumberFormatException) {
                throw IOException("unexpected size $fileSize")
            }
        }
    }

    /**
     * Runs the task inline when the caller is already on the main looper, and posts it to the main
     * handler otherwise.
     */
    fun notifyDeleted(fileName: String) {
        log("notifyDeleted key:%s", fileName)
        val task = DispatchTask4(3, this, fileName)
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run()
        } else {
            MainThreadHolder.mainHandler.post(task)
        }
    }

    /**
     * Returns an appending writer that the caller must close. If the journal is gone, it is first
     * rebuilt from the directory, which clears and refills lruEntries, and size is recomputed.
     */
    @Throws(FileNotFoundException::class)
    fun openJournalWriter(): BufferedSink {
        val file = journalFile
        if (!file.exists()) {
            log("error:journal file not exists, initFromFiles")
            rebuildFromFiles()
            recalculateSize()
        }
        val os = FileOutputStream(file, true)
        val sink = Okio.sink(os)
        val bufferedSink = Okio.buffer(
            JournalFaultHidingSink(sink, this))
        return bufferedSink
    }

    inner class InitTask : () -> Unit {
        override fun invoke() {
            if (initialized)
                return
            log("initialize start %s", SystemClock.elapsedRealtime())
            try {
                // When the journal and the backup both exist, the journal is kept and the backup
                // dropped; a lone backup is copied back as the journal. A failure here is only
                // logged.
                if (FileUtils2.isExistingFile(journalBkpFile)) {
                    if (FileUtils2.isExistingFile(journalFile)) {
                        FileUtils2.deleteRecursively(journalBkpFile)
                    } else {
                        FileUtils2.copyFile(journalBkpFile, journalFile)
                    }
                }
            } catch (e: IOException) {
                log("rename backup file failed")
            }

            // An unreadable journal, whatever exception it throws, falls back to indexing the
            // directory as it is now.
            if (FileUtils2.isExistingFile(journalFile)) {
                try {
                    readJournal()
                } catch (e: Exception) {
                    Log2.e("DiskLruCache","read journal failed failed dir = ${directory.name}")
                    rebuildFromFiles()
                }
            } else {
                rebuildFromFiles()
            }
            recalculateSize()
            initialized = true
            log("initialize end %s", SystemClock.elapsedRealtime())
        }

    }

    /**
     * Deletes from the least recently used end while size exceeds maxSize, but stops at the first
     * entry modified within expiryMillis, even if later ones are older. Example: with maxSize 100,
     * size 150 and an expired eldest entry of 60 bytes, that entry is deleted and size 90 ends the
     * loop. If the eldest entry were not expired, nothing would be deleted.
     */
    inner class TrimToSizeTask : () -> Unit {
        override fun invoke() {
            log("trimToSize curSize:%d, maxSize:%d", size, cacheStrategy.maxSize())
            val iterator = lruEntries.entries.iterator()

            while (size > cacheStrategy.maxSize() && iterator.hasNext()) {
                val value = iterator.next()

                val entry = value.value ?: continue
                // 只删除过期文件
                val curTime = System.currentTimeMillis()
                val expiryTime = curTime - cacheStrategy.expiryMillis()
                val key = entry.key
                if (entry.lastModifyTime >= expiryTime) {
                    log("trim skip %s because not expired", key)
                    break
                }

                log("removeEntry key:$entry")
                val nowTime = System.currentTimeMillis()
                var writer: BufferedSink? = null
                // For each entry a fresh writer is opened, the file deleted, size lowered, and a
                // DELETE line appended and flushed; only then is the map entry removed and
                // listeners told. An IOException skips the remaining steps, and the loop moves on
                // to the next entry.
                try {
                    writer = openJournalWriter()
                    FileUtils2.deleteRecursively(File(directory, key))
                    size -= entry.size

                    redundantOpCount++
                    writer.apply {
                        writeUtf8(DELETE)
                        writeByte(SPACE_SEP.code)
                        writeUtf8(key.length.toString())
                        writeByte(SPACE_SEP.code)
                        writeUtf8(key)
                        writeByte(SPACE_SEP.code)
                        writeDecimalLong(nowTime)
                    }.writeByte('\n'.code)

                    writer.flush()
                    iterator.remove()
                    // 移除文件，交给主线程分发
                    notifyDeleted(key)
                } catch (ioex: IOException) {
                    // do nothing
                } finally {
                    FileUtils2.closeQuietly(writer)
                }
            }

            try {
                // Example: 2500 stale lines with 1000 entries triggers compaction and resets the
                // count. On IOException the count stays, so the next trim tries again.
                if (redundantOpCount >= JOURNAL_GC_THRESHOLD &&
                    redundantOpCount >= lruEntries.size
                ) {
                    rebuildJournal(this@DiskLruCache)
                    redundantOpCount = 0
                }
            } catch (ignored: IOException) {
                // do nothing
            }
        }

    }

    /**
     * Clears the map first, then refills it from regular files whose names do not contain
     * "journal". Entries go oldest first into both the journal and the map order.
     */
    fun rebuildFromFiles() {
        log("initJournalFromFiles")
        // The map is emptied before the directory is listed, so a failure below leaves only the
        // entries added so far.
        with(lruEntries) { clear() }
        val tmpFile = journalTmpFile
        var bufferedSink: BufferedSink? = null
        try {
            // new journal file
            val sink = Okio.sink(tmpFile)
            val writer = Okio.buffer(sink)
            bufferedSink = writer
            writer.apply {
                writeUtf8(MAGIC)
                writeByte(10)
                writeUtf8(VERSION_1)
                writeByte(10)
                writeByte(10)
            }

            val entries = ArrayList<Entry>()
            val files = directory.listFiles()
            // A null or empty listing returns here with the map empty and the journal not
            // replaced.
            if (files == null || files.isEmpty()) {
                return
            }
            for (file in files) {
                if (file.isFile && !file.name.contains("journal")) {
                    entries.add(Entry(file.lastModified(), file.name, FileUtils2.fileSize(file)))
                }
            }
            if (entries.size > 1) {
                // Oldest first, per Entry.compareTo, so the later puts make newer files the most
                // recently used.
                entries.sortDescending()
            }
            entries.forEach { entry ->
                writer.apply {
                    writeUtf8(INSERT)
                    writeByte(SPACE_SEP.code)
                    writeUtf8(entry.key.length.toString())
                    writeByte(SPACE_SEP.code)
                    writeUtf8(entry.key)
                    writeByte(SPACE_SEP.code)
                    writeDecimalLong(entry.lastModifyTime)
                    writeByte(SPACE_SEP.code)
                    writeDecimalLong(entry.size)
                }.writeByte(10)
                lruEntries[entry.key] = entry
            }
            redundantOpCount = 0
            writer.flush()
            // The same backup-then-copy swap as rebuildJournal.
            val hasCurFile = FileUtils2.isExistingFile(journalFile)
            if (hasCurFile) {
                FileUtils2.copyFile(journalFile, journalBkpFile)
            }
            FileUtils2.copyFile(tmpFile, journalFile)
            FileUtils2.deleteRecursively(journalBkpFile)
        } catch (e: IOException) {
            // An IOException is only logged; the map may already hold part of the listing.
            log("initJournalFromFiles exception")
        } finally {
            FileUtils2.closeQuietly(bufferedSink)
        }
    }

    /**
     * The formatted message goes to the outer format as an argument, so it is not parsed a second
     * time. Every message is logged at error level and prefixed with the directory name.
     */
    fun log(format: String, vararg args: Any?) {
        Log2.e("DiskLruCache", "[%s]%s".format(directory.name, format.format(*args)))
    }

}
