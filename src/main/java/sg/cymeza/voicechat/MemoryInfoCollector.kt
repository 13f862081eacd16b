package sg.cymeza.voicechat

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Process
import android.os.SystemClock
import android.util.Log
import java.io.File
import kotlin.text.Regex

/**
 * Collects runtime memory, process, system, and native diagnostics.
 */
object MemoryInfoCollector {

    // Lazily reads the VM's maximum heap size.
    val maxHeapLazy: Lazy<Long> = lazy { Runtime.getRuntime().maxMemory() }

    /**
     * Holds timing information for the most recent [timedMemoryInfo] call.
     */
    var lastCallDurationMs: Long = 0L
        private set

    /**
     * Aggregates memory statistics from various Android APIs into a single immutable report.
     *
     * @param isWorkerThreadCheck `true` if the call must originate from a background worker thread.
     *                            Use `false` when probing memory from the main thread for diagnostics.
     *
     * @return [MemoryStatsReport] containing runtime totals, process info, fd counts, and thread counts.
     *         Numeric fields are `0` and nested stats `null` when the corresponding metric is unavailable.
     */
    fun collectMemoryInfo(isWorkerThreadCheck: Boolean): MemoryStatsReport {
        // In debug builds a main-thread call with the check enabled throws, while release builds
        // only log a warning and go on collecting.
        if (isWorkerThreadCheck && MainHandler2.isMainThread()) {
            val message = "getMemoryInfo require in worker thread"
            if (!AppContext2.isRelease) {
                throw IllegalStateException(message)
            } else {
                Log.w("Worker", message)
            }
        }

        var memSize: Int
        var memFreeSize: Int
        var memMaxSize: Int

        val runtime = Runtime.getRuntime()
        val freeMem = runtime.freeMemory()
        // Used heap is total minus free, in KB; e.g. total 64 MiB and free 16 MiB give 49152. Free
        // memory is read once, so both figures come from the same sample.
        memSize = ((runtime.totalMemory() - freeMem) / 1024L).toInt()
        memFreeSize = (freeMem / 1024L).toInt()
        // Kilobyte values are narrowed to Int, which holds up to about 2 TiB before overflowing.
        memMaxSize = (maxHeapLazy.value / 1024L).toInt()

        val pid = Process.myPid()

        var threadCount = 0
        var processMem: ProcessStats? = null

        // Any I/O or parse failure leaves threadCount 0 and processMem null instead of failing the
        // whole report.
        runCatching {
            val digitRegex = Regex("\\d+")
            val parseNumbers = LineIntParser(digitRegex)
            val statusFile = File("/proc/$pid/status")
            val (procThreads, procStats) = statusFile.bufferedReader().use { reader ->
                var threads = 0
                var vmSize = 0
                var vmPeak = 0
                var vmRss = 0
                var vmHwm = 0
                // readLines loads the whole file before the loop, so the early break below saves
                // parsing, not reading.
                for (line in reader.readLines()) {
                    when {
                        // Prefix matching ignores case. A field whose parsed value is 0 never
                        // satisfies the early-exit check, so the loop then runs to the end.
                        line.startsWith("Threads", true) -> threads = parseNumbers(line)
                        line.startsWith("VmSize", true) -> vmSize = parseNumbers(line)
                        line.startsWith("VmPeak", true) -> vmPeak = parseNumbers(line)
                        line.startsWith("VmRSS", true) -> vmRss = parseNumbers(line)
                        line.startsWith("VmHWM", true) -> vmHwm = parseNumbers(line)
                    }
                    // Stop once every wanted field has been read
                    if (threads != 0 && vmSize != 0 && vmPeak != 0 && vmRss != 0 && vmHwm != 0) {
                        break
                    }
                }
                // Fields absent from the file stay 0 in the returned stats.
                threads to
                    ProcessStats(vmSize, vmPeak, vmRss, vmHwm)
            }
            threadCount = procThreads
            processMem = procStats
        }

        // Both helpers return null on failure rather than throwing.
        val procMs = processMemoryInfo()
        val sysMem = systemMemoryInfo()

        val nativeSize = (Debug.getNativeHeapSize() / 1024L).toInt()
        val nativeAlloc = (Debug.getNativeHeapAllocatedSize() / 1024L).toInt()
        val nativeFree = (Debug.getNativeHeapFreeSize() / 1024L).toInt()

        var fdCount = 0

        // Each entry in /proc/<pid>/fd is one open descriptor; a missing or unreadable directory
        // yields 0.
        runCatching {
            val fdDir = File("/proc/$pid/fd")
            fdCount = fdDir.listFiles()?.size ?: 0
        }

        var activeThreads = 0

        // Climbs to the topmost thread group so activeCount covers every group, not just the
        // caller's; the count is an estimate.
        runCatching {
            val group = Thread.currentThread().threadGroup
            var rootGroup = group
            while (rootGroup != null && rootGroup.parent != null) {
                rootGroup = rootGroup.parent
            }
            if (rootGroup != null) {
                activeThreads = rootGroup.activeCount()
            }
        }

        return MemoryStatsReport(
            memSize, memFreeSize, memMaxSize, nativeSize, nativeAlloc, nativeFree,
            fdCount, activeThreads, threadCount, processMem, procMs, sysMem
        )
    }

    /**
     * Reads this process's `/proc/<pid>/maps` file, or returns an empty string on failure.
     */
    fun readMapsFile(): String {
        // Reads the whole maps file into memory; any failure yields an empty string.
        return runCatching {
            File("/proc/${Process.myPid()}/maps").bufferedReader().use { it.readText() }
        }.getOrDefault("")
    }

    /**
     * Returns a timed variant of [collectMemoryInfo], tracking the call latency.
     */
    fun timedMemoryInfo(isWorkerThreadCheck: Boolean): MemoryStatsReport {
        // The finally block records the duration even when collectMemoryInfo throws, e.g. on the
        // main-thread check.
        val start = SystemClock.uptimeMillis()
        return try {
            collectMemoryInfo(isWorkerThreadCheck)
        } finally {
            lastCallDurationMs = SystemClock.uptimeMillis() - start
        }
    }

    /**
     * Summarises how many file descriptors point to each unique target.
     *
     * @param targets All descriptor symlinks discovered for the process.
     * @return Multi-line string describing descriptor counts grouped by target path.
     */
    fun summarizeFdCounts(targets: ArrayList<String>): String {
        val result = StringBuilder()
        val countMap = LinkedHashMap<String, Int>()
        for (path in targets) {
            // Empty paths are skipped. Ties keep first-seen order because
            // sortedWith is stable.
            if (path.isEmpty()) continue
            val count = countMap.getOrElse(path) { 0 }
            countMap[path] = count + 1
        }
        val sortedEntries =
            countMap.toList().sortedWith(compareByDescending<Pair<String, Int>> { it.second }).iterator()
        while (sortedEntries.hasNext()) {
            val (path, count) = sortedEntries.next()
            // Each entry becomes one line, e.g. "fd: /dev/null, count: 3 \n".
            result.append("fd: ").append(path)
                .append(", count: ")
                .append(count)
                .append(" \n")
        }
        return result.toString()
    }

    /**
     * Attempts to read the graphics memory tracked by the process.
     *
     * @param meminfo Process MemoryInfo instance obtained from the ActivityManager.
     * @return Graphics memory (in KB) reported by the platform, or `0` if unavailable.
     */
    fun graphicsMemory(meminfo: Debug.MemoryInfo): Int {
        return runCatching {
            val sdk = Build.VERSION.SDK_INT
            // From API 23 graphics memory is a named stat; a missing or non-numeric value ends up
            // as 0.
            if (sdk >= 23) {
                meminfo.getMemoryStat("summary.graphics").toIntOrNull() ?: 0
            } else {
                // Below API 23 the per-index getters are reached by reflection; any failure
                // becomes 0 through runCatching.
                val type = Int::class.javaPrimitiveType
                val getOtherPrivateClean =
                    meminfo.javaClass.getDeclaredMethod("getOtherPrivateClean", type)
                        .apply { isAccessible = true }
                val getOtherPrivateDirty =
                    meminfo.javaClass.getDeclaredMethod("getOtherPrivateDirty", type)
                        .apply { isAccessible = true }

                fun sumGraphicsPages(others: IntArray): Int =
                    others.sumOf { offset ->
                        (getOtherPrivateClean.invoke(meminfo, offset) as Int) +
                            (getOtherPrivateDirty.invoke(meminfo, offset) as Int)
                    }

                // The index set differs between API 22 and older levels.
                if (sdk >= 22) {
                    sumGraphicsPages(intArrayOf(4, 14, 15))
                } else {
                    sumGraphicsPages(intArrayOf(13, 14))
                }
            }
        }.getOrDefault(0)
    }

    /**
     * Builds system memory diagnostics via [ActivityManager.MemoryInfo].
     *
     * @return System-wide memory stats in KB, or `null` if retrieval fails.
     */
    fun systemMemoryInfo(): MemoryInfo? {
        return runCatching {
            // A missing ActivityManager yields null, the same as a thrown error.
            val activityManager =
                AppContext2.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                    ?: return@runCatching null
            val info = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(info)
            // Byte counts become KB; e.g. a totalMem of 4 GiB gives 4194304.
            MemoryInfo((info.totalMem / 1024L).toInt(), info.lowMemory, (info.availMem / 1024L).toInt())
        }.getOrNull()
    }

    /**
     * Retrieves process memory details (PSS + graphics) through [ActivityManager.getProcessMemoryInfo].
     *
     * @return Process memory breakdown in KB, or `null` if query fails.
     */
    fun processMemoryInfo(): MemoryPssInfo? {
        return runCatching {
            val activityManager =
                AppContext2.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                    ?: return@runCatching null
            val list = activityManager.getProcessMemoryInfo(intArrayOf(Process.myPid()))
            // Only this process's pid is queried, so only the first entry is used; an empty list
            // yields null.
            if (list.isNotEmpty()) {
                val mi = list[0]
                return@runCatching MemoryPssInfo(mi.totalPss, mi.dalvikPss, mi.nativePss, graphicsMemory(mi), mi.otherPss)
            }
            null
        }.getOrNull()
    }
}
