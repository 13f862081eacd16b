/*
 * Samples memory on a repeating timer and tracks each activity's life as a page visit, passing
 * reports, threshold breaches and finished visits to the listener. Lifecycle callbacks open a
 * visit in pageMemoryInfoMap on create, take mid samples while the activity is resumed and close
 * the visit on destroy through scheduler tasks; the crash handler closes every visit still open.
 * Sampling runs only while started is true: schedule queues SampleTask, which samples, checks
 * thresholds and calls schedule again, and foreground or background changes force a new schedule
 * with the matching interval.
 */
package sg.cymeza.voicechat

import android.app.Activity
import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class MemoryMonitor : Thread.UncaughtExceptionHandler {
    var inBackground = true
    /**
     * The key is the activity hashCode; the value pairs the RecentLogCache slot taken at creation
     * with the visit.
     */
    val pageMemoryInfoMap = ConcurrentHashMap<Int, Pair<Int, PageVisit>>()
    var started = false
    var futureCanceller: FutureCanceller? = null
    var reporter: Reporter? = null
    val jankWatcher = JankWatcher()
    val sampleTask = SampleTask()
    val activityCallbacks = ActivityCallbacks()
    var pageKey: Int = 0
    var listener: RoomActionListener? = null
    /**
     * Bumped on every schedule call. A scheduled sample runs only if no later schedule call has
     * replaced it.
     */
    @Volatile
    private var sampleGeneration = 0

    /**
     * When findOutOfMemoryError returns an error, a report is taken, sent with it as failure type
     * 1 and reused as the end report. Every open visit then gets the same end time and end report,
     * plus its log history and an onComplete call, before the map is cleared. Errors in that pass
     * are swallowed.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        val oomError = DeviceIdStore.findOutOfMemoryError(e)
        var report: MemoryStatsReport? = null
        if (oomError != null) {
            report = MemoryInfoCollector.instance.timedMemoryInfo(false)
            listener?.onFailure(1, report, oomError)
        }

        try {
            val timestamp = report
                ?: MemoryInfoCollector.instance.timedMemoryInfo(false)
            val now = RxUtils.elapsedMillis()
            for (entry in pageMemoryInfoMap.values) {
                val logIndex = entry.first
                val visit = entry.second
                visit.endTime = now
                visit.endSpan = timestamp
                visit.afterPages = RecentLogCache.collectHistory(logIndex)
                listener?.onComplete(visit)
            }
            pageMemoryInfoMap.clear()
        } catch (ignored: Throwable) {
            // Failures while collecting page memory info are ignored.
        }
    }

    @Synchronized
    fun schedule(force: Boolean) {
        if (!started) {
            return
        }
        if (force) {
            futureCanceller?.cancel()
        }

        val delay = if (inBackground) MemoryThresholds.backgroundIntervalMs else MemoryThresholds.foregroundIntervalMs
        // Example: two unforced calls take generations 4 and 5; when the first future fires it
        // sees 4 != 5 and skips, so only one sampling chain goes on.
        val generation = ++sampleGeneration
        val future =
            ApmExecutors.scheduler.schedule(Runnable {
                if (generation == sampleGeneration) sampleTask.run()
            }, delay, TimeUnit.MILLISECONDS)
        futureCanceller = FutureCanceller(future)
    }

    /**
     * Only the first breached limit is reported, checked in the order heap ratio (type 2), threads
     * (3), descriptors (4). Example: 460 used of 512 max is about 0.90, so if that is above
     * maxHeapRatio the result is type 2 even when threads are also over.
     */
    private fun checkThresholds(report: MemoryStatsReport) {
        val errorType = when {
            report.javaHeapUsed.toDouble() / report.javaHeapMax > MemoryThresholds.maxHeapRatio -> 2
            report.javaThreadNum > MemoryThresholds.maxThreadCount -> 3
            report.fdNum > MemoryThresholds.maxFdCount -> 4
            else -> return
        }
        listener?.onFailure(errorType, report, null)
    }

    inner class JankWatcher : Runnable {
        private var lastMs: Long = 0
        private val timestamps = LongArray(6)
        private var index = 0

        // Six runs within five seconds trigger a fetch, at most once a minute.
        override fun run() {
            val now = SystemClock.uptimeMillis()
            val i = index++
            if (index == timestamps.size) index = 0
            timestamps[i] = now
            // After the write, index names the slot written next, which holds the oldest of the
            // six kept times, or 0 before six runs have happened. Example: runs at 1000, 1800 …
            // 5000 ms give 5000 - 1000 = 4000 < 5000.
            val oldest = timestamps[index % timestamps.size]
            val duration = now - oldest
            // lastMs starts at 0, so nothing fires before 60 s of uptime.
            if (duration < 5000 && now - lastMs > 60000) {
                lastMs = now
                ApmExecutors.scheduler.schedule(
                    FetchAndApplyTask(
                        this@MemoryMonitor
                    ), 0, TimeUnit.MILLISECONDS
                )
            }
        }
    }

    inner class SampleTask : Runnable {
        override fun run() {
            val report = MemoryInfoCollector.instance.timedMemoryInfo(true)
            listener?.onStart(report)
            checkThresholds(report)
            schedule(false)
        }
    }

    inner class ActivityCallbacks : ActivityLifecycleBase() {
        private val retryTask = RetryTask()

        override fun onCreated(activity: Activity) {
            val hash = activity.hashCode()
            // Uses the slot before RecentLogCache.writeIndex, wrapping 0 to 99, and later passes
            // it to collectHistory.
            val index = if (RecentLogCache.writeIndex == 0) 99 else RecentLogCache.writeIndex - 1
            val info = PageVisit(
                activity.javaClass.simpleName,
                RxUtils.elapsedMillis()

            )

            pageMemoryInfoMap[hash] = Pair(index, info)
            ApmExecutors.scheduler.schedule(
                ResultListTask(
                    this,
                    info
                ), 0, TimeUnit.MILLISECONDS
            )
        }

        override fun onForeground() {
            inBackground = false
            // Forcing drops the pending sample that was timed for the old interval.
            schedule(true)
        }

        override fun onBackground() {
            inBackground = true
            schedule(true)
        }

        override fun onResumed(activity: Activity) {
            pageKey = activity.hashCode()
            MainHandler2.postDelayed(retryTask, retryDelayMs)
        }

        override fun onPaused(activity: Activity) {
            pageKey = 0
            MainHandler2.removeCallbacks(retryTask)
        }

        override fun onDestroyed(activity: Activity) {
            // Removed here so the crash handler cannot complete this visit a second time.
            val entry = pageMemoryInfoMap.remove(activity.hashCode())
            if (entry != null) {
                entry.second.endTime = RxUtils.elapsedMillis()
                ApmExecutors.scheduler.schedule(
                    PageInfoTask(
                        entry.second, entry.first
                    ), 0, TimeUnit.MILLISECONDS
                )
            }
        }

        /**
         * Type 0 sets the start report and 2 the end report. Type 1 keeps whichever mid report has
         * the larger totalPss, with missing PSS counted as 0: a stored 120000 gives way to 150000
         * but not to 100000.
         */
        private fun record(pageMemoryInfo: PageVisit, type: Int) {
            val report = MemoryInfoCollector.instance.timedMemoryInfo(true)
            when (type) {
                0 -> pageMemoryInfo.startSpan = report
                1 -> {
                    val mid = pageMemoryInfo.midSpan
                    if (mid != null) {
                        if ((mid.pssInfo?.totalPss ?: 0) < (report.pssInfo?.totalPss ?: 0)) {
                            pageMemoryInfo.midSpan = report
                            pageMemoryInfo.midTime = RxUtils.elapsedMillis()
                        }
                    } else {
                        pageMemoryInfo.midSpan = report
                        pageMemoryInfo.midTime = RxUtils.elapsedMillis()
                    }
                }
                2 -> pageMemoryInfo.endSpan = report
                else -> {}
            }
            checkThresholds(report)
        }

        private inner class RetryTask : Runnable {
            override fun run() {
                if (!started) return
                val entry = pageMemoryInfoMap[pageKey]
                val visit = entry?.second
                // While started, the chain reposts every retryDelayMs only when in the foreground
                // with an open visit for the resumed page; otherwise it stops until the next
                // onResumed.
                if (visit != null) {
                    ApmExecutors.scheduler.schedule(
                        MemoryRecordTask(visit), 0,
                        TimeUnit.MILLISECONDS
                    )
                    if (!inBackground) {
                        MainHandler2.postDelayed(this, retryDelayMs)
                    }
                }
            }

            private inner class MemoryRecordTask(private val info: PageVisit) : Runnable {
                override fun run() {
                    record(info, 1)
                }
            }
        }

        private inner class PageInfoTask(
            private val info: PageVisit, private val index: Int
        ) : Runnable {
            override fun run() {
                val list = RecentLogCache.collectHistory(index)
                info.afterPages = list
                record(info, 2)
                listener?.onComplete(info)
            }
        }
    }

    companion object {
        var retryDelayMs = 5000L
    }
}
