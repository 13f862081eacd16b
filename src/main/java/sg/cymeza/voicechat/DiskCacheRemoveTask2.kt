/*
 * Removes one key from a DiskLruCache. It first appends a DELETE record to the cache journal, then
 * drops the entry from the in-memory map, subtracts its size, counts a redundant operation and
 * schedules the trim task.
 */
package sg.cymeza.voicechat

import java.io.IOException
import kotlin.jvm.functions.Function0
import okio.BufferedSink

/**
 * 移除指定 key 缓存项的任务。
 */
class DiskCacheRemoveTask2(val diskLruCache: DiskLruCache, val key: String) :
    Function0<Unit> {

    override fun invoke() {
        val diskLruEntries = diskLruCache.lruEntries
        if (diskLruEntries.containsKey(key)) {
            diskLruEntries[key]?.let { entry ->
                var bufferedSink: BufferedSink? = null
                try {
                    bufferedSink = diskLruCache.openJournalWriter()
                    val now = System.currentTimeMillis()
                    with(bufferedSink) {
                        // The record is "DELETE", the key length, the key and the current time,
                        // separated by spaces (byte 32) and ended by a newline (byte 10). For
                        // example, key "abc" at time 1000 writes "DELETE 3 abc 1000".
                        writeUtf8("DELETE")
                        writeByte(32)
                        writeUtf8("${key.length}")
                        writeByte(32)
                        writeUtf8(key)
                        writeByte(32)
                        writeDecimalLong(now)
                        writeByte(10)
                        flush()
                        // In-memory state changes only after the journal write has flushed, so an
                        // IOException while writing leaves the entry and the size untouched.
                        diskLruCache.size = diskLruCache.size - entry.size
                        diskLruEntries.remove(key)
                        diskLruCache.redundantOpCount++
                        DiskLruCache.runAsync(diskLruCache.trimTask)
                    }
                } catch (e: IOException) {

                } finally {
                    // The sink is closed on every path, including after a failed write.
                    FileUtils2.closeQuietly(bufferedSink)
                }
            }
        }
    }

}
