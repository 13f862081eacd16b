/*
 * Collects ANR data for the crash plugin in two stages, driven by two AnrListener objects that
 * hand their work to TaskExecutor. The before-dump listener reads the emergency string as a time
 * and captures the main thread's stack, background state, current page and memory into the shared
 * snapshot field. It can also send an early report built only from that snapshot. The file
 * listener later parses the trace file with xCrash's TombstoneParser and reuses the snapshot only
 * when the file's crash time equals the snapshot time. It builds a flat string map and passes it
 * to the config's crash callback and the stat reporter, then keeps a copy of the file outside
 * release mode or deletes it in release mode.
 */
package sg.cymeza.voicechat

import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import xcrash.TombstoneParser

import sg.cymeza.voicechat.apm.Mode
import sg.cymeza.voicechat.apm.plugins.crash.data.AnrStat
import sg.cymeza.voicechat.common.FileUtils

object AnrManager {
    /**
     * State of the app taken when the before-dump callback fires. The defaults (time 0, empty
     * page, no stack) stand until captureSnapshot first runs.
     */
    class AnrSnapshot(
        val time: Long = 0L,
        val background: Boolean = false,
        val page: String = "",
        val stack: Array<StackTraceElement>? = null,
    ) {
        /**
         * Set after construction by captureSnapshot, and left null when the activity manager
         * cannot be obtained.
         */
        var memoryInfo: ActivityManager.MemoryInfo? = null
    }

    /** The crash plugin's config, set when the plugin starts; null before that. */
    val runtime: CrashPluginConfig?
        get() = DumpManager.config

    /**
     * Written by the before-dump task and read by the file task and reportAnrBeforeDump. Each
     * capture replaces the whole object, so a later ANR overwrites the previous snapshot.
     */
    var snapshot: AnrSnapshot = AnrSnapshot()

    /**
     * Looked up by reflection both for getReportData and for the static attachBaseTime field. If
     * the class is absent, both values come out as "ref failed".
     */
    private var anrReportClass: String = "sg.cymeza.voicechat.apm.plugins.anr.AnrReportCollect"

    /**
     * Handles the callback that arrives once a trace file exists, and moves all parsing off the
     * caller's thread.
     */
    val fileCallback: AnrListener = object : AnrListener {
        // Analyses one trace file, reports it, then copies or deletes the file. The file step runs
        // even when analysis returned null, for example for DUMP_TRACE dumps.
        inner class AnrFileTask(private val path: String?, private val emergency: String?) : Runnable {
            override fun run() {
                // Holds the start time, so the logged cost covers only the analysis.
                val totalCost = SystemClock.elapsedRealtime()

                val runtime = AnrManager.runtime

                val params = doAnalyzeAnrFile(path, emergency)

                LogFacade.debug("XCrashANRManager", "xCrash analyzeANRFile cost time: "+(SystemClock.elapsedRealtime() - totalCost))

                if (params != null) {
                    val paramsMap = ParamsMap(params)
                    // Without a crash callback, neither the report nor the stat goes out.
                    val reporter = runtime?.crashCallback
                    if (reporter != null) {
                        reporter.onInfo(paramsMap)

                        CrashPluginHelper.reportStat(AnrStat.from(paramsMap))
                    }
                }

                // Reached only after reporting is done, so the file is copied or deleted only once
                // the report has been passed on.
                if (path.isNullOrEmpty()) return

                // Outside release mode, the early return keeps the original file. Only release
                // mode reaches the delete below.
                if (Apm.getInstance().config.mode != Mode.RELEASE) {
                    try {
                        val anrFile = File(path)
                        val sdCardTombstonesDir = File(AppUtils.getContext().getExternalFilesDir(null), "tombstones")
                        // File equality compares paths, so a trace already written into the
                        // external tombstones folder is not copied onto itself.
                        if (anrFile.parentFile != sdCardTombstonesDir) {
                            if (!sdCardTombstonesDir.exists()) {
                                sdCardTombstonesDir.mkdirs()
                            }
                            val copyFile = File(sdCardTombstonesDir, anrFile.name)
                            FileUtils.copyFile(anrFile, copyFile)
                            LogFacade.info("XCrashANRManager", "save anr trace file to sdcard: ${anrFile.absolutePath} -> ${copyFile.absolutePath}")
                        }
                    } catch (e: Throwable) {
                        LogFacade.error("XCrashANRManager", "save anr trace file to sdcard failed: $path", e)
                    }
                    return
                }

                File(path).delete()
            }

            private fun doAnalyzeAnrFile(path:String?, emergency:String?):LinkedHashMap<String, String>? {
                val params = HashMap<String, String?>()
                try {
                    val now = SystemClock.elapsedRealtime()

                    // If parsing or the cast throws, the catch below is reached with params still
                    // empty. The failure is logged and nothing is reported.
                    val fileInfo = TombstoneParser.parse(path, emergency)

                    // Dumps marked DUMP_TRACE give no report at all.
                    if (fileInfo["Dump From"] == "DUMP_TRACE") {
                        LogFacade.warn("XCrashANRManager", "ignore for dump from DUMP_TRACE")
                        return null
                    }

                    val crashTimeStr = fileInfo["Crash time"]
                    // The snapshot belongs to this ANR only when the parsed crash time in
                    // milliseconds exactly equals snapshot.time. For example, 1000 against 1000
                    // uses it, while 1000 against 999 or a parse failure falls back to state read
                    // now.
                    val curSnapshot = if (crashTimeStr != null) {
                        val crashTime = try {
                            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
                                .parse(crashTimeStr)
                        } catch (e: Throwable) {
                            null
                        }
                        if (crashTime != null && crashTime.time == snapshot.time) {
                            snapshot
                        } else {
                            null
                        }
                    } else null

                    val threadInfo = fileInfo["other threads"]
                    // Stored compressed; the raw text is still used below for deadlock parsing and
                    // parseStack.
                    params["other threads"] = ReportUtils.compressBase64(threadInfo)

                    // Blocking and deadlock details are added only when thread text exists and the
                    // config's dumpThreads flag is true. A parse failure just leaves these keys
                    // out.
                    if (threadInfo?.isNotEmpty() == true && runtime?.crashInitConfig?.dumpThreads == true) {
                        val blockInfo = try {
                            ThreadDumpParser.parse(threadInfo)
                        } catch (e: Throwable) {
                            LogFacade.error("TraceParser", "parseBlockInfo failed", e)
                            null
                        }
                        if (blockInfo != null) {
                            params["waiting_thread_name"] = blockInfo.waitingThreadName
                            params["waiting_thread_tag"] = blockInfo.waitingThreadTag
                            params["waiting_thread_stack"] = blockInfo.waitingThreadStack
                            params["dead_lock"] = blockInfo.isDeadlock.toString()
                        }
                    }

                    params["logcat"] = ReportUtils.compressBase64(fileInfo["logcat"])
                    params["memory info"] = ReportUtils.compressBase64(fileInfo["memory info"])

                    params["pname"] = fileInfo["pname"]
                    params["ABI"] = fileInfo["ABI"]
                    params["Brand"] = fileInfo["Brand"]
                    params["Dump From"] = fileInfo["Dump From"]
                    params["Manufacturer"] = fileInfo["Manufacturer"]
                    params["Model"] = fileInfo["Model"]
                    params["ABI list"] = fileInfo["ABI list"]
                    params["Rooted"] = fileInfo["Rooted"]
                    params["API level"] = fileInfo["API level"]
                    params["pinfo_process"] = fileInfo["pinfo_process"]
                    params["pinfo_short_msg"] = fileInfo["pinfo_short_msg"]
                    params["pinfo_long_msg"] = ReportUtils.compressBase64(fileInfo["pinfo_long_msg"])
                    params["pinfo_tag"] = fileInfo["pinfo_tag"]
                    params["pinfo_try_count"] = fileInfo["pinfo_try_count"]
                    params["Start time"] = fileInfo["Start time"]
                    params["Crash time"] = fileInfo["Crash time"]
                    params["Spend time"] = fileInfo["Spend time"]
                    // Measures parsing and field copying only, from the start of the try block.
                    params["_cost"] = (SystemClock.elapsedRealtime() - now).toString()


                    val stackParams = ReportUtils.parseStack(threadInfo)
                    params["thread_state"] = stackParams.threadName
                    params["java_tag"] = stackParams.stackSignature
                    params["native_tag"] = stackParams.nativeSignature
                    params["anr_stack"] = stackParams.stackTrace

                    // When no stack could be taken from the thread text, a fallback is used.
                    // Without a reboot report, the snapshot stack is used, or else the main
                    // thread's stack at analysis time, which may already be past the stall.
                    // thread_state always reflects the main thread now. reget_stack marks either
                    // fallback.
                    if (TextUtils.isEmpty(stackParams.stackTrace)) {
                        if (fileInfo["reboot_report"] == null) {
                            val thread = Looper.getMainLooper().thread
                            val stackTrace = curSnapshot?.stack ?: thread.stackTrace
                            params["thread_state"] = thread.state.name
                            params["anr_stack"] = StackTraceUtils.formatStackTrace(arrayOf<StackTraceElement?>(*stackTrace))
                            params["java_tag"] = StackTraceUtils.hashStack(arrayOf<StackTraceElement?>(*stackTrace))
                            params["reget_stack"] = true.toString()
                        } else {
                            params["thread_state"] = "unknown"
                            params["anr_stack"] = "unknown"
                            params["java_tag"] = "unknown"
                            params["reget_stack"] = true.toString()
                        }
                    }

                    params["activities"] = runningActivities().toString()
                    // The snapshot values are used when it matched, and otherwise the state at
                    // analysis time.
                    params["is_bg"] = (curSnapshot?.background ?: AppContext2.isBackground).toString()
                    params["block_page"] = curSnapshot?.page?:AppUtils.getCurrentActivityName()

                    // read the anr plugin's report data by reflection
                    val anrPluginData = try {
                        val cls = Class.forName(anrReportClass)
                        val method = cls.getDeclaredMethod("getReportData")
                        method.isAccessible = true
                        method.invoke(null)
                    } catch (e: Exception) {
                        "ref failed"
                    }.toString()
                    params["anr_plugin_data"] = anrPluginData

                    val crashTime = params["Crash time"]
                    if (null != crashTime) {
                        // Computed from the unparsed string, so a crash time the date format
                        // rejects yields "ref failed".
                        params["real_spend_time"] = getRealSpendTime(crashTime)
                    }

                    // Parsed from the raw long message, not the compressed copy stored above. Any
                    // keys it shares with params overwrite the earlier values.
                    val cpuInfoParamsMap = ReportUtils.parseCpuInfo(fileInfo["pinfo_long_msg"])
                    params.putAll(cpuInfoParamsMap.toMap())

                    fileInfo["reboot_report"]?.let {
                        params["reboot_report"] = it
                    }

                    curSnapshot?.memoryInfo?.let {
                        // Bytes are turned into whole megabytes by integer division; for example,
                        // 4294967296 bytes gives 4096.
                        params["ram_size"] = (it.totalMem / 1024 / 1024).toString()
                        params["ram_avail_size"] = (it.availMem / 1024 / 1024).toString()
                        params["ram_low"] = it.lowMemory.toString()
                    }
                } catch (e: Throwable) {
                    // a failed analysis is logged; whatever was collected before it is still
                    // reported, and nothing when nothing was
                    LogFacade.error("XCrashANRManager", "analyze anr file failed: $path", e)
                    // The params map starts empty and the first entries come only after parsing
                    // succeeds. So a failure in TombstoneParser, or one raised on the fileInfo
                    // lookups before the first write, returns null.
                    if (params.isEmpty()) return null
                }
                // Null values are dropped. After a failure the partially filled map is still
                // returned.
                val result = LinkedHashMap<String, String>()
                for ((key, value) in params) {
                    if (value != null) result[key] = value
                }
                return result
            }
        }

        // Runs on whatever thread the listener is called on, which the log records. The analysis
        // is queued so that thread is not held.
        override fun onAnr(path: String?, emergency: String?) {
            LogFacade.warn(
                "XCrashANRManager",
                "xCrash receive anrCallback callback, path: $path, emergency: $emergency, 'isMainThread: ${Thread.currentThread() == Looper.getMainLooper().thread}"
            )
            TaskExecutor.post(AnrFileTask(path, emergency))
        }
    }

    /**
     * Crash time minus the static attachBaseTime read by reflection, in whole seconds by integer
     * division. For example, 125000 ms minus 5000 ms gives 120. A parse failure, a missing class
     * or field, or any other Exception gives "ref failed".
     */
    fun getRealSpendTime(crashTime: String): String {
        return try {
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(crashTime)
            val crashStamp = date.time
            val cls = Class.forName(anrReportClass)
            val filed = cls.getDeclaredField("attachBaseTime")
            filed.isAccessible = true
            val attachBaseTime = filed.getLong(null)
            val spend = crashStamp - attachBaseTime
            val realSpendTime = spend / 1000L
            LogFacade.info("XCrashANRManager", "realSpendTime: $realSpendTime, crashTime: $crashStamp, attachBaseTime: $attachBaseTime")
            realSpendTime.toString()
        } catch (e: Exception) {
            "ref failed"
        }
    }

    /**
     * Handles the callback that comes before the trace dump. The path is ignored, and the
     * emergency value carries the ANR time.
     */
    val beforeDumpCallback = object : AnrListener {
        inner class BeforeDumpTask(private val emergency: String?) : Runnable {
            override fun run() {
                // A missing or non-numeric value ends the task with no snapshot or report. The
                // number becomes snapshot.time, which the file task later matches against the
                // file's crash time.
                var time = emergency?.toLongOrNull() ?: return

                // Debuggable builds skip capture and the early report entirely.
                var disable = (AppUtils.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

                if (!disable) {
                    // only reads the runtime and its reporter
                    disable = Apm.getInstance().config.mode == Mode.RELEASE
                    if (disable) {
                        try {
                            runtime
                        } catch (e: Throwable) {
                            LogFacade.error("XCrashANRManager", "run task fained: ${e.message}", e)
                        }
                    } else {
                        runtime?.crashCallback
                    }

                    //capture snapshot
                    disable = Apm.getInstance().config.mode == Mode.RELEASE
                    if (disable) {
                        try {
                            AnrManager.captureSnapshot(time)
                        } catch (e: Throwable) {
                            LogFacade.error("XCrashANRManager", "run task fained: ${e.message}", e)
                        }
                    } else {
                        captureSnapshot(time)
                    }

                    //report before dump
                    disable = runtime?.dumpConfig?.enabled ?: false
                    if (disable == true) {
                        disable = Apm.getInstance().config.mode == Mode.RELEASE
                        if (disable) {
                            try {
                                reportAnrBeforeDump()
                            } catch (e: Throwable) {
                                LogFacade.error("XCrashANRManager", "run task fained: ${e.message}", e)
                            }
                        } else {
                            reportAnrBeforeDump()
                        }
                    }
                }
            }
        }

        override fun onAnr(path: String?, emergency: String?) {
            LogFacade.warn(
                "XCrashANRManager",
                "xCrash receive anrCallbackBeforeDump callback, path: $path, emergency: $emergency, 'isMainThread: ${Thread.currentThread() == Looper.getMainLooper().thread}"
            )

            TaskExecutor.post(BeforeDumpTask(emergency))
        }
    }

    /**
     * Builds a report from the snapshot alone, marked with before_dump set to 1, without any trace
     * file. Fields not known at this point are set to "unknown".
     */
    fun reportAnrBeforeDump() {
        val params = LinkedHashMap<String, String>()
        params["before_dump"] = "1"
        params["pinfo_process"] = ProcessNameHelper.getProcessName() ?: ""
        params["pinfo_short_msg"] = "unknown"
        params["pinfo_long_msg"] = "unknown"

        // store crash time and boot offset
        val crashTime = snapshot.time
        // Formatted from snapshot.time, so if no snapshot was captured this gives the epoch time
        // 0.
        params["Crash time"] = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US
        ).format(Date(crashTime))
        runtime?.let {
            // Time since the config's bootTime, measured when this report is built rather than
            // when the ANR was seen.
            val cost = SystemClock.elapsedRealtime() - it.bootTime
            params["boot_offset"] = cost.toString()
        }

        params["is_bg"] = snapshot.background.toString()

        params["block_page"] = snapshot.page

        val activities = runningActivities().toString()
        params["activities"] = activities

        val thread = Looper.getMainLooper().thread
        // The stack comes from the snapshot, but the thread state is read now.
        params["thread_state"] = thread.state.name
        params["anr_stack"] = StackTraceUtils.formatStackTrace(snapshot.stack?.let { arrayOf<StackTraceElement?>(*it) })
        params["java_tag"] = StackTraceUtils.hashStack(snapshot.stack?.let { arrayOf<StackTraceElement?>(*it) })

        snapshot.memoryInfo?.let {
            params["ram_size"] = (it.totalMem / 1024 / 1024).toString()
            params["ram_avail_size"] = (it.availMem / 1024 / 1024).toString()
            params["ram_low"] = it.lowMemory.toString()
        }

        // On Lollipop and later this is the bracketed, comma-separated form of the supported ABI
        // array, such as "[a, b]". Older releases give the single CPU_ABI value.
        val abis = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Build.SUPPORTED_ABIS.contentToString()
        } else {
            Build.CPU_ABI
        })
        params["ABI list"] = abis

        val paramsMap = ParamsMap(params)

        runtime?.crashCallback?.let {
            it.onInfo(paramsMap)

            CrashPluginHelper.reportStat(AnrStat.from(paramsMap))
        }
    }

    /**
     * Stack, page and background flag are read at call time on the executor thread, so they show
     * the main thread as it is while the ANR callback is being handled. The memory info is
     * attached after the new snapshot is published.
     */
    fun captureSnapshot(time: Long) {
        val background = AppContext2.isBackground
        val page = AppUtils.getCurrentActivityName()
        val thread = Looper.getMainLooper().thread
        val stackTrace = thread.stackTrace
        snapshot = AnrSnapshot(time, background, page, stackTrace)
        // The system service is looked up by the "activity" name. If none comes back, the snapshot
        // keeps a null memoryInfo.
        val activityManager = SystemServiceHelper.getSystemService("activity") as ActivityManager?
        activityManager?.let {
            val memoryInfo = ActivityManager.MemoryInfo()
            it.getMemoryInfo(memoryInfo)
            snapshot.memoryInfo = memoryInfo
        }
    }

    /** Simple names of the activities on the app's activity stack. */
    private fun runningActivities(): List<String> =
        ActivityStack.INSTANCE.activities?.map { it.javaClass.simpleName } ?: emptyList()
}
