/*
 * Analyzes a heap dump file in a background job and hands the result to HeapAnalyzeReceiver by
 * broadcast. HeapAnalyzeLauncher enqueues the job with the dump path. onHandleIntent keeps an
 * attempt count and a strategy in the OOM preferences and calls analyzeHeap, which moves to the
 * next strategy each time an analysis ends in an OutOfMemoryError. sendAnalysis then serializes a
 * success to a file, or puts a failure straight into the intent. While analysis runs, a default
 * uncaught exception handler swallows OutOfMemoryErrors. The counters are written before each
 * attempt and cleared after it, so a later job picks up where a killed one stopped.
 */
package sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.SystemClock
import androidx.core.content.edit
import java.io.File
import java.io.ObjectOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.max
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.AppHelpers
import sg.cymeza.voicechat.AppLog2
import sg.cymeza.voicechat.AppUtils5
import sg.cymeza.voicechat.BaseJobService
import sg.cymeza.voicechat.GcCompletionTask
import sg.cymeza.voicechat.HeapAnalyzer
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.MMKVFactory
import sg.cymeza.voicechat.PerfMetrics
import sg.cymeza.voicechat.RunnableRegistry
import sg.cymeza.voicechat.StackTraceUtils
import sg.cymeza.voicechat.apm.hprof.stat.HeapComponents
import sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat.HeapAnalysis
import sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat.HeapAnalysisFailure
import sg.cymeza.voicechat.apm.plugins.memoryinfo.hprof.stat.HeapAnalysisSuccess

// The preferences are served by MMKVFactory; only the name selects them.
private fun Context.openPrefs(name: String): SharedPreferences = MMKVFactory.getSharedPreferences(name)

class HeapAnalyzeService : BaseJobService() {
    object HeapAnalyzeLauncher {
        /**
         * Both branches enqueue the same intent; only the branch for a ready context wraps the
         * enqueue in a catch.
         */
        fun start(hprofPath: String) {
            if (AppContext2.contextReady) {
                try {
                    val context = AppContext2.getContext()
                    val intent = Intent(context, HeapAnalyzeService::class.java).apply {
                        putExtra("key_hprof_path", hprofPath)
                    }
                    BaseJobService.enqueueWork(context, intent)
                } catch (e: Throwable) {
                    AppContext2.fallbackContext
                }
            } else {
                val context = AppContext2.getContext()
                val intent = Intent(context, HeapAnalyzeService::class.java).apply {
                    putExtra("key_hprof_path", hprofPath)
                }
                BaseJobService.enqueueWork(context, intent)
            }
        }
    }

    // The handler is installed only on the first call with true. Later calls just flip
    // suppressOom, so after false the handler stays installed but passes each throwable on to the
    // handler that was set before it.
    private fun setOomSuppression(suppress: Boolean) {
        suppressOom = suppress
        if (suppress && oomHandler == null) {
            val previous = Thread.getDefaultUncaughtExceptionHandler()
            val handler = Thread.UncaughtExceptionHandler { thread, throwable ->
                if (suppressOom && AppLog2.findOutOfMemoryError(throwable) != null) {
                    LogFacade.error("HeapAnalyzeService", "suppress oom")
                } else {
                    previous?.uncaughtException(thread, throwable)
                }
            }
            oomHandler = handler
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    override fun onHandleIntent(intent: Intent) {
        // startTime is the base for every analyzeDuration in this job, failures from reportFailure
        // included.
        startTime = SystemClock.uptimeMillis()
        // Cleared so metrics left over from an earlier job do not end up in this job's extras.
        PerfMetrics.metrics.clear()
        intent.getStringExtra("key_hprof_path")?.let { path ->
            val file = File(path)
            // A missing or empty dump is skipped silently: nothing is reported, the counters are
            // not reset and the file is not deleted.
            if (file.exists() && file.length() != 0L) {
                // key_clear_hprof reports "analyze disable", clears the counters and deletes the
                // dump without analyzing it.
                if (intent.getBooleanExtra("key_clear_hprof", false)) {
                    reportFailure(file, "analyze disable", null)
                    resetAnalyzeState()
                    file.delete()
                    return
                }
                val count = AppHelpers.getOomPreferences().getInt("key_analyze_count", 0)
                // Once the stored count reaches 10, the dump is dropped with a failure report
                // instead of being analyzed again.
                if (count > 9) {
                    reportFailure(file, "exceed max analyze count", null)
                    file.delete()
                    resetAnalyzeState()
                    return
                }
                // Each strategy gets a band of three counts. With count 0 and stored strategy 0,
                // strategy is 0 and the new count is 1. With count 3, strategy becomes 1 and the
                // count becomes 4. With stored strategy 2 and count 1, strategy is 2 and the count
                // jumps to 6. With count 9, strategy is 3, which analyzeHeap turns into "no
                // analyze strategy".
                val strategy = max(count / 3, AppHelpers.getOomPreferences().getInt("key_analyze_strategy", 0))
                val newCount = max(count + 1, strategy * 3)
                // Written before analysis so that an attempt still counts if the process dies
                // during it.
                AppHelpers.getOomPreferences().edit { putInt("key_analyze_count", newCount) }
                var analysis: HeapAnalysis? = null
                try {
                    try {
                        setOomSuppression(true)
                        analysis = analyzeHeap(strategy, file)
                        LogFacade.error("HeapAnalyzeService", "analyze finish")
                    } catch (t: Throwable) {
                        LogFacade.error("HeapAnalyzeService", "analyze failed: ${t.message}")
                        // Without a ready context the throwable is rethrown, though the finally
                        // block still cleans up. Otherwise it is reported as a failure, with an
                        // empty message if it has none.
                        if (!AppContext2.contextReady) {
                            throw t
                        }
                        reportFailure(file, t.message ?: "", t)
                    }
                } finally {
                    // analysis stays null when analyzeHeap threw, so only the report from the
                    // catch block goes out. Sending happens before the counters are reset and the
                    // dump is deleted.
                    analysis?.let { sendAnalysis(it) }
                    resetAnalyzeState()
                    file.delete()
                    setOomSuppression(false)
                }
            }
        }
    }

    private fun resetAnalyzeState() {
        AppHelpers.getOomPreferences().edit { putInt("key_analyze_count", SERVICE_ZERO) }
        AppHelpers.getOomPreferences().edit { putInt("key_analyze_strategy", SERVICE_ZERO) }
        AppHelpers.getOomPreferences().edit { putLong("key_issue_id", 0L) }
    }

    // Tries the given strategy. On an OutOfMemoryError it frees memory and calls itself with
    // strategy + 1. Strategies above 2 return a failure instead of analyzing, so a call starting
    // at 0 tries at most 0, 1 and 2. Any other error propagates to the caller.
    private fun analyzeHeap(strategy: Int, hprofFile: File): HeapAnalysis {
        if (strategy > 2) {
            LogFacade.error("HeapAnalyzeService", "all analyze strategy failed")
            val issueId = AppUtils5.getContext().openPrefs("apm_oom_plugin").getLong("key_issue_id", 0L)
            return HeapAnalysisFailure(
                id = issueId,
                heapDumpFileSize = hprofFile.length(),
                analyzeDuration = SystemClock.uptimeMillis() - startTime,
                msg = "no analyze strategy"
            )
        }
        // Storing the strategy before the attempt lets the next job's max(count / 3, stored) skip
        // a strategy that killed the process.
        AppHelpers.getOomPreferences().edit { putInt("key_analyze_strategy", strategy) }
        LogFacade.info("HeapAnalyzeService", "analyzeHeap start：$strategy")
        val components: HeapComponents = try {
            val start = SystemClock.uptimeMillis()
            PerfMetrics.keyPrefix = strategy.toString()
            PerfMetrics.recordJavaMemory("analyze_begin")
            try {
                HeapAnalyzer.analyze(hprofFile, strategy)
            } finally {
                // In a finally block, so analyze_time is recorded even when the analysis throws.
                PerfMetrics.putMetric("analyze_time", (SystemClock.uptimeMillis() - start).toString())
            }
        } catch (error: Throwable) {
            if (AppLog2.findOutOfMemoryError(error) != null) {
                LogFacade.error("HeapAnalyzeService", "analyzeHeap failed for oom: $strategy")
                // Before the retry, a GcCompletionTask holding the latch is registered in
                // RunnableRegistry. GC is requested, followed by a 100 ms sleep and finalization,
                // and then the latch is awaited for up to 30 seconds. Any throwable here,
                // including the AssertionError from an interrupted sleep, is swallowed, so the
                // retry still happens.
                val latch = CountDownLatch(1)
                val task = GcCompletionTask(latch)
                PerfMetrics.recordJavaMemory("before_gc")
                try {
                    LogFacade.info("HeapAnalyzeService", "java mem before gc: ${Runtime.getRuntime().let { it.totalMemory() - it.freeMemory() }}")
                    synchronized(RunnableRegistry.runnables) {
                        RunnableRegistry.runnables.add(task)
                    }
                    Runtime.getRuntime().gc()
                    try {
                        Thread.sleep(100L)
                    } catch (interruptedException: InterruptedException) {
                        throw AssertionError()
                    }
                    System.runFinalization()
                    latch.await(30, TimeUnit.SECONDS)
                    PerfMetrics.recordJavaMemory("after_gc")
                    LogFacade.info("HeapAnalyzeService", "java mem after gc: ${Runtime.getRuntime().let { it.totalMemory() - it.freeMemory() }}")
                } catch (t: Throwable) {
                    // ignore
                }
                // The task is removed whether or not the latch was released.
                RunnableRegistry.remove(task)
                return analyzeHeap(strategy + 1, hprofFile)
            } else {
                throw error
            }
        }
        val issueId = AppHelpers.getOomPreferences().getLong("key_issue_id", 0L)
        // The duration runs from startTime, so it covers every strategy tried in this job, not
        // just the one that succeeded.
        return HeapAnalysisSuccess(issueId, hprofFile.length(), SystemClock.uptimeMillis() - startTime, strategy, components)
    }

    // Adds analyze_count and every PerfMetrics entry to the extras, then clears the metrics. A
    // success is written to HeapDump/heap_analysis and announced with result 1 and its path. A
    // failure travels inside the intent with result 2. The explicit ComponentName sends each
    // broadcast only to HeapAnalyzeReceiver. Any throwable ends the call without a broadcast.
    private fun sendAnalysis(analysis: HeapAnalysis) {
        LogFacade.info("HeapAnalyzeService", "sendAnalysis: $analysis")
        try {
            analysis.extras["analyze_count"] = AppUtils5.getContext().openPrefs("apm_oom_plugin").getInt("key_analyze_count", 0).toString()
            analysis.extras.putAll(PerfMetrics.metrics)
            PerfMetrics.metrics.clear()
            when (analysis) {
                is HeapAnalysisSuccess -> {
                    val analysisDir = File(AppUtils5.getContext().filesDir, "HeapDump")
                    // If the directory cannot be created, no broadcast is sent for a success.
                    if (!analysisDir.exists() && !analysisDir.mkdirs()) {
                        LogFacade.error("HprofManager", "create hprof dir failed")
                    } else {
                        val hprofFile = File(analysisDir, "heap_analysis")
                        // A result left from an earlier job is removed before this one is written.
                        if (hprofFile.exists()) hprofFile.delete()
                        try {
                            val hprofOutput = hprofFile
                            ObjectOutputStream(hprofOutput.outputStream()).use { oos ->
                                oos.writeObject(analysis)
                            }
                        } catch (e: Throwable) {
                            AppContext2.fallbackContext
                            // When the write fails, the method returns without broadcasting a
                            // path.
                            return
                        }
                        try {
                            val intent = Intent("sg.cymeza.voicechat.apm.hprof.action.HEAP_ANALYSIS").apply {
                                component = ComponentName(this@HeapAnalyzeService, HeapAnalyzeReceiver::class.java)
                                this.putExtra("key_analysis_result", 1)
                                this.putExtra("key_heap_analysis_file_path", hprofFile.absolutePath)
                            }
                            this.sendBroadcast(intent)
                        } catch (e: Throwable) {
                            AppContext2.fallbackContext
                        }
                    }
                }
                is HeapAnalysisFailure -> {
                    val intent = Intent("sg.cymeza.voicechat.apm.hprof.action.HEAP_ANALYSIS").apply {
                        component = ComponentName(this@HeapAnalyzeService, HeapAnalyzeReceiver::class.java)
                        this.putExtra("key_analysis_result", 2)
                        this.putExtra("key_heap_analysis_failed", analysis)
                    }
                    this.sendBroadcast(intent)
                }
                else -> {
                    return
                }
            }
        } catch (e: Throwable) {
            AppContext2.fallbackContext
            return
        }
    }

    // Without an error, the stack hash and trace are empty strings. The failure carries the dump
    // size and the time elapsed since startTime.
    private fun reportFailure(hprofFile: File, message: String, error: Throwable?) {
        val stackHash: String
        val stackTrace: String
        if (error != null) {
            val trace = error.stackTrace
            stackHash = StackTraceUtils.hashStack(trace)
            stackTrace = StackTraceUtils.formatStackTrace(trace)
        } else {
            stackHash = ""
            stackTrace = ""
        }
        val issueId = AppUtils5.getContext().openPrefs("apm_oom_plugin").getLong("key_issue_id", 0L)
        sendAnalysis(HeapAnalysisFailure(issueId, hprofFile.length(), SystemClock.uptimeMillis() - startTime, message, stackHash, stackTrace))
    }

    var startTime = 0L
    // Kept so the handler is installed only once per service instance.
    var oomHandler: Thread.UncaughtExceptionHandler? = null
    var suppressOom = false

    companion object {
        const val SERVICE_ZERO = 0
    }
}
