/*
 * Writes a crash record to the error log as a block of "key: value" lines between two star rulers.
 * When the crash type is "java" or "native", that type's known keys print first in a fixed order.
 * Every other entry follows in map order. Long or multi-line values are split into log lines of at
 * most 512 characters, and each continuation line is indented by four spaces. One StringBuilder is
 * shared by every printEntry call and is reset at the start of each.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.apm.plugins.crash.data.CrashStat

class CrashReportLogger {
    private val builder = StringBuilder(512)

    fun printCrashStat(stat: CrashStat) {
        YYLog.error(TAG, "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***")

        val ext: Map<String, String> = stat.toMap()
        // A missing or unknown crash_type gives null here. Then the first pass prints nothing and
        // the second prints every entry.
        val keys = when (ext["crash_type"]) {
            "java" -> JAVA_CRASH_KEYS
            "native" -> NATIVE_CRASH_KEYS
            else -> null
        }
        // A key in the set but absent from the map gives a null value, which printEntry skips.
        keys?.forEach { key ->
            val value = ext[key]
            printEntry(key, value)
        }
        ext.forEach { entity ->
            val key = entity.key
            val value = entity.value
            // Skips keys the first pass already printed, so each key appears once.
            if (keys?.contains(key) == true) return@forEach
            printEntry(key, value)
        }

        YYLog.error(TAG, "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***")
    }

    fun printEntry(key: String?, value: String?) {
        if (key == null || value == null) return
        builder.setLength(0)
        builder.apply {
            val size = value.length
            append(key)
            append(": ")
            value.forEachIndexed { index, c ->
                if (this.length >= MAX_LINE_LENGTH || c == '\n') {
                    YYLog.error(TAG, toString())
                    clear()
                    // No indent when the triggering character is the last one. A trailing newline
                    // therefore leaves the buffer empty, and no blank line is logged.
                    if (index != size - 1) {
                        append("    ")
                    }
                    if (c != '\n') {
                        append(c)
                    }
                } else {
                    append(c)
                }
            }
            // Logs whatever remains after the last flush.
            if (this.isNotEmpty()) {
                YYLog.error(TAG, toString())
            }
        }
    }

    companion object {
        private const val TAG = "CrashReport"
        private const val MAX_LINE_LENGTH = 512

        /**
         * linkedSetOf keeps insertion order, and that order sets the printing order of the first
         * pass.
         */
        val JAVA_CRASH_KEYS = linkedSetOf(*arrayOf(
            "crash_type",
            "crash_thread_tag",
            "crash_thread_name",
            "crash_thread_state",
            "crash_exception_name",
            "crash_message",
            "crash_thread_stack"
        ))

        val NATIVE_CRASH_KEYS = linkedSetOf(*arrayOf(
            "crash_type",
            "native_tag",
            "crash_lib",
            "crash_thread_name",
            "signal",
            "Abort message",
            "fault addr",
            "backtrace",
            "crash_thread_tag",
            "crash_thread_stack",
            "main_thread_tag",
            "main_thread_stack"
        ))
    }
}
