package sg.cymeza.voicechat

import java.io.IOException
import okio.BufferedSink

internal class DiskCacheApplyLambda(
    private val cache: DiskLruCache,
    private val key: String
) : () -> Unit {
    /**
     * Keys missing from lruEntries are skipped without journaling. The line written is "APPLY",
     * the key length and the key, separated by spaces (byte 32), then curTime in decimal and a
     * newline (byte 10).
     */
    override fun invoke() {
        if (!cache.lruEntries.containsKey(key)) return
        var logWriter: BufferedSink? = null
        val curTime = System.currentTimeMillis()
        try {
            logWriter = cache.openJournalWriter()
            logWriter.writeUtf8("APPLY")
            logWriter.writeByte(32)
            logWriter.writeUtf8("${key.length}")
            logWriter.writeByte(32)
            logWriter.writeUtf8("${key}")
            logWriter.writeByte(32)
            logWriter.writeDecimalLong(curTime)
            logWriter.writeByte(10)
            logWriter.flush()
            // The entry is updated only after the flush succeeds. An IOException leaves
            // lastModifyTime unchanged.
            cache.lruEntries[key]?.let {
                it.lastModifyTime = curTime
                cache.lruEntries[key] = it
                // Each applied line counts as a redundant journal op and schedules the trim task.
                cache.redundantOpCount++
                DiskLruCache.runAsync(cache.trimTask)
            }
        } catch (e: IOException) {
            // journal write failures are ignored
        } finally {
            FileUtils2.closeQuietly(logWriter)
        }
    }

}
