/*
 * Counts sampled log calls and the text length logged per tag, and hands a per-tag summary to the
 * listener at intervals. log updates the counts and flushes once more than 600,000 ms have passed
 * since the last flush, then clears the counts. flush sorts entries by size, largest first, and
 * keeps up to maxEntries of them.
 */
package sg.cymeza.voicechat

import java.util.LinkedHashMap
import kotlin.random.Random

class LogSampler {

    var enabled = false
    var sampleRate = 100
    var lastFlushTime: Long = 0
    var listener: LogReporter? = null
    val entries = LinkedHashMap<String?, LogEntry>()
    private val processName by lazy {
        ProcessNames.getCurrentProcessName().orEmpty()
    }

    var maxEntries : Int = 100

    fun log(tag: String, logStr: String) {
        if (!enabled) return
        // nextInt(100) returns 0 to 99, so a sampleRate of 100 counts every call and a rate of 30
        // counts about 30% of calls.
        if (Random.nextInt(100) < sampleRate) {
            val entry = entries[tag] ?: LogEntry(tag).also { entries[tag] = it }
            entry.count++
            entry.size += logStr.length
        }
        // The first call only starts the clock; the timer check runs even when a call was not
        // sampled.
        if (lastFlushTime == 0L) {
            lastFlushTime = System.currentTimeMillis()
        } else if (System.currentTimeMillis() - lastFlushTime > 600_000) {
            lastFlushTime = System.currentTimeMillis()
            flush()
            entries.clear()
        }
    }

    fun flush() {
        // With 0 the listener is never called.
        if (maxEntries == 0) return
        val items : Iterable<LogEntry> = entries.values.run {
            if (maxEntries > 0) {
                sortedWith( SizeDescComparator() )
                    .take(maxEntries)
            } else {
                // 如果 maxEntries 为负数，则不做限制
                this
            }
        }
        listener?.onListReady(ArrayList(items.map {
            mapOf(
                "tag" to it.tag,
                "count" to "${it.count}",
                "size" to "${it.size}",
                "process" to processName
            )
        }))
    }

    private class SizeDescComparator : Comparator<LogEntry> {
        override fun compare(o1: LogEntry, o2: LogEntry): Int {
            return compareValues(o2.size, o1.size)
        }
    }
}
