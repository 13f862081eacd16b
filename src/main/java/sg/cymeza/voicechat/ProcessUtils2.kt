/*
 * Collects diagnostic details about the current process, mostly from its /proc entries: thread
 * count and memory sizes, the open-files limit, the names of live threads, the kernel thread
 * ceiling and the targets of open file descriptors. Every method catches its own failures. Instead
 * of throwing, a method returns the exception text, zero, or an empty or partial string, so
 * callers can run these while already handling an error. The methods share no state and can be
 * called in any order.
 */
package sg.cymeza.voicechat

import android.os.Process
import android.system.Os
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.InputStreamReader

object ProcessUtils2 {

    @JvmField
    val debugEnabled: Boolean = DebugFlags.enabled

    @JvmStatic
    fun readProcessStatus(): ProcessStatus {
        var threadCount: String? = null
        var maxMemSize: String? = null
        var currMemSize: String? = null
        var exception: String? = null
        try {
            // Scans the whole status file; a label that never appears leaves its field null, and a
            // repeated label keeps the last match.
            BufferedReader(FileReader("/proc/" + Process.myPid() + "/status")).use { r ->
                while (true) {
                    val line = r.readLine() ?: break
                    if (StringUtils.startsWith(line, "Threads:", false)) {
                        // Keeps only the text after the label, trimmed.
                        threadCount = StringUtils2.trim(StringUtils2.removePrefix(line, "Threads:"))
                            .toString()
                    } else if (StringUtils.startsWith(line, "VmPeak:", false)) {
                        maxMemSize = StringUtils2.trim(StringUtils2.removePrefix(line, "VmPeak:"))
                            .toString()
                    } else if (StringUtils.startsWith(line, "VmSize:", false)) {
                        currMemSize = StringUtils2.trim(StringUtils2.removePrefix(line, "VmSize:"))
                            .toString()
                    }
                }
            }
        } catch (e: Exception) {
            // The error text is returned alongside any fields read before the failure.
            exception = e.toString()
        }
        return ProcessStatus(threadCount, maxMemSize, currMemSize, exception)
    }

    @JvmStatic
    fun readOpenFilesLimit(): String? {
        var reader: BufferedReader
        try {
            // If the file cannot be opened, the exception text is returned through the same String
            // as a real limit value.
            reader = BufferedReader(FileReader("/proc/" + Process.myPid() + "/limits"))
        } catch (e: Exception) {
            return e.toString()
        }
        return try {
            reader.use { r ->
                var limit: String? = null
                while (true) {
                    val line = r.readLine() ?: break
                    // Stops at the first match and returns the rest of that line trimmed; if no
                    // such line exists, the result is null.
                    if (StringUtils.startsWith(line, "Max open files", false)) {
                        limit = StringUtils2.trim(StringUtils2.removePrefix(line, "Max open files"))
                            .toString()
                        break
                    }
                }
                limit
            }
        } catch (e: Exception) {
            e.toString()
        }
    }

    @JvmStatic
    fun getThreadNames(): String {
        var threads: Array<Thread?> = arrayOfNulls(0)
        try {
            // Walking up to the root group lets enumerate cover every thread, not just the current
            // group's.
            val group = Thread.currentThread().threadGroup
            if (group == null) {
                threads = arrayOfNulls(0)
            } else {
                var rootGroup = group
                var parent = rootGroup.parent
                while (parent != null) {
                    rootGroup = parent
                    parent = rootGroup.parent
                }
                // activeCount is only an estimate, so 50 percent headroom is added for threads
                // started meanwhile; for example, 40 active threads give 60 slots, and enumerate
                // drops any threads beyond that.
                val threadCount: Int = rootGroup.activeCount() * 3 / 2
                val threadArr = arrayOfNulls<Thread>(threadCount)
                for (index in 0 until threadCount) {
                    threadArr[index] = null
                }
                // Recursing into subgroups; the return value is how many slots were actually
                // filled.
                val numThreads = rootGroup.enumerate(threadArr, true)
                val resultArr = arrayOfNulls<Thread>(numThreads)
                for (j in 0 until numThreads) {
                    resultArr[j] = threadArr[j]!!
                }
                threads = resultArr
            }
        } catch (e: Throwable) {
            AppContext2.appContext
        }
        // Each Thread's toString is joined with commas; a failure above leaves the array empty,
        // giving an empty string.
        return threads.joinToString(",")
    }

    @JvmStatic
    fun readThreadsMax(): Int {
        val reader: BufferedReader
        try {
            // Runs cat as a child process and waits for it to exit before reading; any failure to
            // start it returns 0.
            val process = Runtime.getRuntime().exec("cat " + "/proc/sys/kernel/threads-max")
            process.waitFor()
            val inputStream = process.inputStream
            reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192)
        } catch (e: Exception) {
            return 0
        }
        return try {
            reader.use { r ->
                val total = r.readText()
                // Newlines, tabs and spaces are removed before parsing, e.g. "4096\n" gives 4096,
                // while empty or non-numeric output gives 0.
                val i = Regex("[\n\t ]").replace(total, "").toIntOrNull()
                i ?: 0
            }
        } catch (e: Exception) {
            0
        }
    }

    @JvmStatic
    fun getOpenFileLinks(): String {
        val builder = StringBuilder("")
        try {
            // A null listing skips the loop and yields an empty string.
            val files = File("/proc/self/fd").listFiles(DigitsOnlyFilter2())
            files?.let {
                var index = 0
                for (file in it) {
                    val link = try {
                        // A descriptor whose link cannot be read gives null and adds nothing.
                        Os.readlink(file.absolutePath)
                    } catch (e: Exception) {
                        null
                    }
                    var last: String? = null
                    if (link != null) {
                        // Only the last piece of the link split on '/' is kept.
                        val splitResult = StringUtils2.split(link, charArrayOf('/'))
                        if (!splitResult.isEmpty()) {
                            last = splitResult[splitResult.size - 1]
                        }
                    }
                    if (last != null) {
                        builder.append(last.trim())
                        builder.append(';')
                    }
                    index++
                    if (index > 1024) {
                        break
                    }
                }
            }
        } catch (e: Exception) {
        }
        // Each name is followed by ';', e.g. "a;b;"; an early failure still returns whatever was
        // appended.
        return builder.toString()
    }
}
