/*
 * Builds, once at construction, the string map for a critical memory event. It starts from the
 * shared MemoryInfoStat fields plus page history and the critical type. For some critical types it
 * adds slower process probes: the open-file limit, fd targets, the kernel thread limit, grouped
 * thread names and their cost. On 32-bit, type 1 events also get a compressed memory map;
 * memoryInfo and any OOM details are merged last.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.data

import android.os.Process
import android.os.SystemClock
import android.system.Os
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.Arrays
import sg.cymeza.voicechat.Abi64Detector
import sg.cymeza.voicechat.GzipUtils
import sg.cymeza.voicechat.MemoryInfo
import sg.cymeza.voicechat.MemoryUtils
import sg.cymeza.voicechat.PairSecondComparator2
import sg.cymeza.voicechat.RecentLogCache
import sg.cymeza.voicechat.ThreadNameMasker
import sg.cymeza.voicechat.getOomType
import sg.cymeza.voicechat.safe

internal class CriticalMemoryInfoStat(
    private val criticalType: Int,
    private val memoryInfo: MemoryInfo,
    private val oom: OutOfMemoryError?
) : MemoryInfoStat(1, "CriticalMemoryInfo") {
    /**
     * Filled only in init, and toMap returns this same map on every call.
     */
    private val map: Map<String, String>
    init {
        val thisTime = createMap()
        thisTime["pages"] = RecentLogCache.collectHistory(-1).toString()
        thisTime["critical"] = criticalType.toString()
        // Extras run for type 1 when there is no OOM or its getOomType() is not 0, and also for
        // types 3 and 4; type 2, for example, skips them.
        if (if (criticalType == 1) {
                oom == null || oom.getOomType() != 0
            } else criticalType == 3 || criticalType == 4
        ) {
            // 重负载信息收集，可能会消耗一定的时间
            val getExtraStartTime = SystemClock.uptimeMillis()
            // Takes the first line naming "Max open files" and its first integer token, which is
            // the soft limit column: "Max open files 32768 65536 files" gives 32768, and no such
            // line gives -1.
            thisTime["max_fd"] = safe(-1) {
                var maxFd = -1
                BufferedReader(
                    InputStreamReader(
                        FileInputStream(
                            File(
                                "/proc/" + Process.myPid() + "/limits"
                            )
                        ),
                        Charsets.UTF_8
                    )
                ).use { maxFd = it.lineSequence().firstNotNullOfOrNull { line ->
                    if (line.contains("Max open files")) line.replace("Max open files", "").split(" ")
                        .firstNotNullOfOrNull { match -> match.toIntOrNull() }
                    else null
                } ?: -1 }
            maxFd
            }.toString()
            thisTime["fd_links"] = safe("") {
                val fds = File("/proc/" + Process.myPid() + "/fd").listFiles()
                if (fds != null) {
                    val all = fds.map { file ->
                        val fdPath = file.absolutePath
                        val link = safe("") { Os.readlink(fdPath) }
                        // Socket and pipe targets lose their inode numbers, so each counts as one
                        // kind.
                        if (link.contains("socket:[")) "socket" else if (link.contains("pipe:[")) "pipe" else link
                    }
                    MemoryUtils.formatFdLinks(all)
                } else ""
            }
            thisTime["max_thread"] = safe(0) {
                val process = Runtime.getRuntime().exec("cat /proc/sys/kernel/threads-max")
                // Waits for cat to exit before reading its output; whitespace is stripped, and
                // non-numeric text gives 0.
                process.waitFor()
                process.inputStream.bufferedReader().use { it.readText() }
                    .replace(Regex("[\n\t ]"), "").toIntOrNull() ?: 0
            }.toString()

            // 从最顶层的线程组枚举全部线程
            val threads = safe<Array<Thread>>(emptyArray()) {
                val current = Thread.currentThread().threadGroup
                if (current == null) {
                    emptyArray()
                } else {
                    // Climbs to the top thread group so enumerate sees every thread, not only this
                    // group's.
                    var root: ThreadGroup = current
                    while (true) {
                        root = root.parent ?: break
                    }
                    // activeCount is only an estimate, so the array gets 50% headroom (40 gives 60
                    // slots); enumerate returns how many it filled, and only those are kept.
                    val all = arrayOfNulls<Thread>(root.activeCount() * 3 / 2)
                    val count = root.enumerate(all, true)
                    Array(count) { all[it]!! }
                }
            }
            if (threads.size > 1) {
                Arrays.sort(threads, ThreadNameComparator())
            }
            thisTime["thread_list"] = threads.joinToString(",")
            val threads2 = safe(emptyList<Pair<String, Int>>()) {
                // Groups by the key ThreadNameMasker yields for a digits pattern, keeps keys with
                // more than 20 threads, and orders them with PairSecondComparator2.
                threads.asSequence().groupBy(ThreadNameMasker(Regex("\\d+")))
                    .map { it.key to it.value.size }.filter { it.second > 20 }
                    .sortedWith(PairSecondComparator2())
            }
            if (threads2.isNotEmpty()) {
                thisTime["thread_list_2"] = threads2.joinToString(",")

                // 跳过数量不足40的通用线程名，都被跳过时取第一个
                var t2 = threads2[0].first
                for (i in threads2) {
                    val t2c = i.second
                    if ((i.first == "Thread-**" || i.first == "pool-**-thread-**") && t2c < 40) {
                        continue
                    }
                    t2 = i.first
                    break
                }
                thisTime["thread_critical_tag"] = t2
            }


            // Covers only the extra probes above.
            thisTime["cost_get_extra"] = (SystemClock.uptimeMillis() - getExtraStartTime).toString()
        }
        if (criticalType == 1) {
            if (oom == null || oom.getOomType() != 0) {
                if (!Abi64Detector.lazy64) {
                    // 仅32位收集
                    safe(Unit) {
                        thisTime["memory_map"] = GzipUtils.compress(MemoryUtils.getMemoryMapInfo())
                    }
                }
            }
        }
        // Merged after the fields above, so memoryInfo wins on any same-named key.
        thisTime.putAll(memoryInfo.toMap())
        if (oom != null) {
            thisTime["oom_msg"] = oom.message ?: "unknown"
            thisTime["oom_type"] = oom.getOomType().toString()
        }
        map = thisTime
    }

    override fun toMap() = map
}
