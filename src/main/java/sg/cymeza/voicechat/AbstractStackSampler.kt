/*
 * Samples the stack of the thread that owns workerLooper while a cycle is open, then turns long
 * cycles and ANR conditions into block events. Callers bracket work with startCycle and stopCycle,
 * which post messages 1 and 2 carrying a pooled BlockStat list. handleMessage runs on whichever
 * Handler uses this object as its callback: it answers 1 by scheduling sample message 3, which
 * repeats until a stop arrives or a 5000 ms cutoff is reached, and it answers message 4 by polling
 * the system for this process's error state. Subclasses supply the delays and the threshold and
 * receive finished lists in onCycleEnd, while reportBlock and the companion dispatch single events
 * to the block plugin.
 */
package sg.cymeza.voicechat

import android.app.ActivityManager
import android.os.Build
import android.os.Debug
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import sg.cymeza.voicechat.apm.Mode
import sg.cymeza.voicechat.apm.base.MonitorEvent
import sg.cymeza.voicechat.apm.plugins.anr.AnrReportCollect
import sg.cymeza.voicechat.apm.plugins.uiblock.ANRStat
import sg.cymeza.voicechat.apm.plugins.uiblock.BlockStat

/**
 * workerLooper must be non-null before the first sample message is handled, because sampling
 * dereferences it with !!.
 */
abstract class AbstractStackSampler(
    val workerLooper: Looper?,
    val config: ClientConfig,
    @JvmField val sampleDepth: Int
) : Handler.Callback {

    /**
     * Copied into each BlockStat the sampler captures.
     */
    @JvmField
    var isBootBlock = false

    /**
     * True from the handling of a start message until a stop message, or the ANR cutoff, is
     * handled. It makes duplicate or stray start, stop and sample messages no-ops.
     */
    @JvmField
    var sampling = false

    /**
     * Must be assigned before startCycle or stopCycle is called, because both use it with !!.
     */
    var workerHandler: Handler? = null

    /**
     * Reused buffer for formatStack, cleared on each call.
     */
    val elementsPrint = StringBuilder(64)

    /**
     * Holds the list posted by the latest startCycle, so that stopCycle sends the same object the
     * pending sample messages carry.
     */
    var sampleList: Any? = null

    val samplerThread = HandlerThread("stack-sampler")

    /**
     * Base for every time value put into message args, which keeps those values small enough for
     * Int fields.
     */
    val startTime = SystemClock.elapsedRealtime()

    /**
     * Holds emptied sample lists for reuse. Every access synchronizes on pool.lock, because lists
     * are also released from the executor thread.
     */
    val pool = SimplePool<ArrayList<BlockStat>>()

    /**
     * Caller-side flag that makes a repeated startCycle or stopCycle a no-op until the other one
     * has run.
     */
    var isCycleActive = false

    /**
     * Milliseconds from startTime to the latest startCycle.
     */
    var cycleStartSince = 0

    init {
        samplerThread.start()
    }

    fun startCycle() {
        if (!isCycleActive) {
            isCycleActive = true
            val obtain = Message.obtain()
            obtain!!.what = 1
            // Reuses a pooled list when one is available and otherwise allocates a new one.
            var acquire = synchronized(pool.lock) { pool.acquire() }
            if (acquire == null) {
                acquire = ArrayList(12)
            }
            obtain.obj = acquire
            // Example: a sampler constructed at elapsed 1000 and started at 3500 gets arg1 = 2500.
            cycleStartSince = (SystemClock.elapsedRealtime() - startTime).toInt()
            obtain.arg1 = cycleStartSince
            sampleList = obtain.obj
            workerHandler!!.sendMessage(obtain)
        }
    }

    fun stopCycle() {
        if (isCycleActive) {
            isCycleActive = false
            val obtain = Message.obtain()
            obtain!!.what = 2
            var elapsedRealtime = SystemClock.elapsedRealtime()
            // Cycle length in ms. Continuing the example, a stop at elapsed 4300 gives 4300 - 2500
            // - 1000 = 800.
            obtain.arg2 = (elapsedRealtime - cycleStartSince.toLong() - startTime).toInt()
            obtain.obj = sampleList
            workerHandler!!.sendMessage(obtain)
        }
    }

    final override fun handleMessage(message: Message): Boolean {
        val what = message.what
        // Message 4 is sent with sendEmptyMessage, so it is the only message allowed to arrive
        // without a list.
        if (message.obj == null && what != 4) {
            Log.w("AbstractStackSampler", "message't obj is null")
            return true
        }
        var reachedAnr = true
        if (what == 1) {
            if (sampling) {
                return true
            }
            sampling = true
            // A new cycle cancels any pending error-state poll left by an earlier ANR.
            message.target.removeMessages(4)
            // The copy keeps the same list and arg1, so every sample message refers to this cycle.
            val message2 = Message.obtain(message)
            message2!!.what = 3
            message.target.sendMessageDelayed(message2, getStartDelayMs().toLong())
        } else if (what == 2) {
            if (!sampling) {
                return true
            }
            sampling = false
            // Drops the pending samples and any duplicate stop for this cycle's list only;
            // messages for other lists are kept.
            message.target.removeMessages(3, message.obj)
            message.target.removeMessages(2, message.obj)
            val stats = message.obj as ArrayList<BlockStat>
            // Only cycles longer than the subclass threshold are analysed. onCycleEnd runs on the
            // APM executor, and the list is recycled only after onCycleEnd returns.
            if (message.arg2 > getCycleThresholdMs()) {
                try {
                    ApmExecutors.getExecutor().execute {
                        onCycleEnd(stats)
                        recycleList(stats)
                    }
                } catch (t: Throwable) {
                    Log.e("AbstractStackSampler", "onSampleCycleEnd failed: " + t.message)
                }
            } else {
                recycleList(stats)
            }
        } else if (what == 3) {
            if (!sampling) {
                return true
            }
            // Samples the thread that owns workerLooper.
            val mainThread = workerLooper!!.getThread()
            val obtain = BlockStat.obtain()
            obtain.activity = AppUtils5.getTopActivityName()
            obtain.stackTraceElements = mainThread.getStackTrace()
            obtain.threadState = mainThread.getState().name
            obtain.recordTime = SystemClock.elapsedRealtime()
            obtain.isBootBlock = isBootBlock
            // Time since the cycle started: now minus startTime minus arg1.
            val elapsedRealtime = (SystemClock.elapsedRealtime() - startTime - message.arg1).toInt()
            // Below 5000 ms, sampling continues. At or above 5000 ms, the sample is marked as an
            // ANR and the cycle closes here. Example: with arg1 = 2500, a sample taken 8600 ms
            // after startTime gives 6100, so the cycle ends.
            if (elapsedRealtime < 5000) {
                reachedAnr = false
            }
            val sampleStats = message.obj as ArrayList<BlockStat>
            if (elapsedRealtime >= 5000) {
                obtain.isANR = true
            }
            sampleStats.add(obtain)
            val message3 = Message.obtain(message)
            if (reachedAnr) {
                message3!!.what = 2
                message3.arg2 = elapsedRealtime
                // Ends the cycle without waiting for stopCycle, passing the elapsed time as the
                // cycle length, and then starts the error-state poll.
                message.target.sendMessage(message3)
                message.target.sendEmptyMessage(4)
            } else {
                message3!!.what = 3
                message.target.sendMessageDelayed(message3, getSampleIntervalMs().toLong())
            }
        } else if (what == 4 && !xcrash.x.z && !TextUtils.isEmpty(ProcessUtils.getProcessName())) {
            val processesInErrorState = (AppUtils5.getContext().getSystemService("activity") as ActivityManager).processesInErrorState
            // A null result means no process is in an error state, so the poll repeats after one
            // second. Once a list comes back, polling stops whether or not any entry matched.
            if (processesInErrorState == null) {
                message.target.sendEmptyMessageDelayed(4, 1000)
            } else {
                for (errorProcesse in processesInErrorState) {
                    // Matches entries whose process name starts with this process's name, which
                    // includes names that extend it, and whose condition equals 2.
                    if (errorProcesse != null && !TextUtils.isEmpty(errorProcesse.processName) && errorProcesse.processName.startsWith(ProcessUtils.getProcessName()) && errorProcesse.condition == 2) {
                        val aNRStat = ANRStat()
                        aNRStat.process = errorProcesse.processName
                        aNRStat.shortMessage = errorProcesse.shortMsg
                        aNRStat.longMessage = errorProcesse.longMsg
                        aNRStat.tag = errorProcesse.tag
                        aNRStat.isBackground = AppUtils5.enabled
                        // Here the stack comes from the main looper's thread, not from
                        // workerLooper.
                        val mainThread2 = Looper.getMainLooper().getThread()
                        aNRStat.stackTraceElements = mainThread2.getStackTrace()
                        aNRStat.threadState = mainThread2.getState().name
                        dispatchBlockEvent(aNRStat)
                    }
                }
            }
        }
        return true
    }

    /**
     * Filters and enriches one BlockStat before dispatch. Nothing is reported for null input,
     * while a debugger is connected, for blocks shorter than config.timeoutMillis, or when
     * shouldIgnore is true.
     */
    fun reportBlock(blockStat: BlockStat?) {
        val netInfo: String
        if (blockStat != null && !Debug.isDebuggerConnected()) {
            if (blockStat.blockTime < config.timeoutMillis) {
                return
            }
            if (blockStat.shouldIgnore()) {
                return
            }
            // Outside RELEASE mode, blocks whose thread was blocked or waiting get a memInfo
            // string of comma-terminated key:value pairs. A Throwable during collection keeps the
            // entries gathered before it.
            if (ApmManager.getInstance().config.mode !== Mode.RELEASE) {
                val threadState = blockStat.threadState
                if (threadState != null && isBlockedState(threadState)) {
                    val linkedHashMap = LinkedHashMap<Any?, Any?>()
                    try {
                        val activityManager = AppUtils5.getContext().getSystemService("activity") as ActivityManager?
                        if (activityManager != null) {
                            val runningTasks: List<ActivityManager.RunningTaskInfo>? = activityManager.getRunningTasks(10)
                            if (runningTasks != null && runningTasks.size > 0) {
                                linkedHashMap.put("activity_count", runningTasks[0].numActivities.toString())
                            }
                            val memoryInfo = activityManager.getProcessMemoryInfo(intArrayOf(android.os.Process.myPid()))
                            if (memoryInfo != null) {
                                for (memoryInfo2 in memoryInfo) {
                                    linkedHashMap.put("total_pss", ZlibCompressUtil.formatKb(memoryInfo2.totalPss.toLong()))
                                    linkedHashMap.put("dalvik_pss", ZlibCompressUtil.formatKb(memoryInfo2.dalvikPss.toLong()))
                                    linkedHashMap.put("native_pss", ZlibCompressUtil.formatKb(memoryInfo2.nativePss.toLong()))
                                    linkedHashMap.put("other_pss", ZlibCompressUtil.formatKb(memoryInfo2.otherPss.toLong()))
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        linkedHashMap.put("graphics_pss", ZlibCompressUtil.formatKb(readGraphicsStat(memoryInfo2)))
                                    }
                                }
                            }
                            val memoryInfo3 = ActivityManager.MemoryInfo()
                            activityManager.getMemoryInfo(memoryInfo3)
                            // totalMem and availMem are in bytes and are divided by 1024 before
                            // formatting, like the other heap figures below.
                            linkedHashMap.put("total_mem", ZlibCompressUtil.formatKb(memoryInfo3.totalMem / 1024))
                            linkedHashMap.put("avail_mem", ZlibCompressUtil.formatKb(memoryInfo3.availMem / 1024))
                            linkedHashMap.put("low_mem", java.lang.String.valueOf(memoryInfo3.lowMemory))
                        }
                        val activities = AppUtils5.names
                        val stringBuilder = StringBuilder()
                        for (name in activities) {
                            stringBuilder.append(name)
                            stringBuilder.append(",")
                        }
                        netInfo = stringBuilder.toString()
                        linkedHashMap.put("activities", netInfo)
                        linkedHashMap.put("heap_size", ZlibCompressUtil.formatKb(Runtime.getRuntime().totalMemory() / 1024))
                        linkedHashMap.put("free_Size", ZlibCompressUtil.formatKb(Runtime.getRuntime().freeMemory() / 1024))
                        linkedHashMap.put("max_mem", ZlibCompressUtil.formatKb(Runtime.getRuntime().maxMemory() / 1024))
                        linkedHashMap.put("native_heap_size", ZlibCompressUtil.formatKb(Debug.getNativeHeapSize() / 1024))
                        linkedHashMap.put("native_heap_free", ZlibCompressUtil.formatKb(Debug.getNativeHeapFreeSize() / 1024))
                    } catch (unused: Throwable) { }
                    val stringBuilder2 = StringBuilder(128)
                    val it = linkedHashMap.keys.iterator()
                    while (it.hasNext()) {
                        val next = it.next()
                        stringBuilder2.append(next)
                        stringBuilder2.append(":")
                        stringBuilder2.append(linkedHashMap[next])
                        stringBuilder2.append(",")
                    }
                    blockStat.memInfo = stringBuilder2.toString()
                }
            }
            // When xcrash.x.z is set, TEST mode, or an ANR blocked in a native method or in a
            // blocked or waiting state, starts a full stack dump on a new thread. The dump
            // callback then dispatches the event instead of this method.
            if (xcrash.x.z) {
                if (ApmManager.getInstance().config.mode === Mode.TEST || blockStat.isANR && (blockStat.isBlockedInNativeMethod() || isBlockedState(blockStat.threadState))) {
                    Thread(StackDumpTask(this, blockStat), "Thread-DumpStack").start()
                    return
                }
            }
            // Tag 0 marks an event sent without a dump. The dump callback uses 2 for an empty dump
            // and 1 for a dump it has stored.
            blockStat.blockDumpTAG = 0
            dispatchBlockEvent(blockStat)
        }
    }

    /** The graphics PSS in KB of one process's memory info (API 23 and later). */
    private fun readGraphicsStat(memoryInfo: Debug.MemoryInfo): Long =
        memoryInfo.getMemoryStat("summary.graphics")?.toLongOrNull() ?: 0L

    /**
     * Recycles and removes every BlockStat, so only empty lists enter the pool. A list that is
     * already empty is released unchanged.
     */
    fun recycleList(list: ArrayList<BlockStat>) {
        if (list.isNotEmpty()) {
            val it = list.iterator()
            while (it.hasNext()) {
                it.next().recycle()
                it.remove()
            }
        }
        synchronized(pool.lock) {
            pool.release(list)
        }
    }

    /**
     * Joins the method names of at most the first four frames with no separator. For example,
     * frames a, b, c, d, e give "abcd", and null input gives an empty string.
     */
    fun formatStack(arr: Array<StackTraceElement>?): String {
        if (arr == null) {
            return ""
        }
        val stringBuilder = elementsPrint
        stringBuilder.setLength(0)
        for (i in arr.indices) {
            if (i == 4) {
                break
            }
            stringBuilder.append(arr[i].methodName)
        }
        return stringBuilder.toString()
    }

    /**
     * Runs the dump on its own thread and hands the result to StackDumpCallback together with the
     * dump start time.
     */
    class StackDumpTask(
        private val sampler: AbstractStackSampler,
        private val blockStat: BlockStat
    ) : Runnable {
        override fun run() {
            xcrash.z.z(
                StackDumpCallback(
                    this,
                    blockStat,
                    SystemClock.elapsedRealtime()
                )
            )
        }
        private class StackDumpCallback(
            private val task: AbstractStackSampler.StackDumpTask,
            private val blockStat: BlockStat,
            private val startDumpMillis: Long
        ) : xcrash.z.y {
            override fun z(stack: String?) {
                // An empty or null dump is still reported, tagged 2.
                if (TextUtils.isEmpty(stack)) {
                    blockStat.blockDumpTAG = 2
                    AbstractStackSampler.dispatchBlockEvent(blockStat)
                    return
                }
                blockStat.trace = ParcelUtils2.compressToBase64(stack)
                // Parsing runs only when config.retryOnFail is true. A parse failure is logged and
                // leaves traceBlockInfo null.
                if (task.sampler.config.retryOnFail) {
                    var blockInfo: ThreadDumpParser.DeadlockResult?
                    try {
                        blockInfo = ThreadDumpParser.parse(stack!!)
                    }
                    catch (th: Throwable) {
                        LogFacade.warn("TraceParser", "parseBlockInfo failed", th)
                        blockInfo = null
                    }
                    blockStat.traceBlockInfo = blockInfo
                }
                blockStat.blockDumpTAG = 1
                // traceTime is how long the dump took, measured from the start of the task to this
                // callback.
                blockStat.traceTime = SystemClock.elapsedRealtime() - startDumpMillis
                AbstractStackSampler.dispatchBlockEvent(blockStat)
            }
        }
    }

    companion object {
        /**
         * Reports the event to BlockPlugin through the plugin registry when that plugin is
         * installed. It then calls AnrReportCollect.blockMainThread by reflection as a static
         * method, ignoring any exception from that call, such as a missing method.
         */
        @JvmStatic
        fun dispatchBlockEvent(event: MonitorEvent) {
            // 分发启动阻塞、BlockStat&ANR Event
            val plugin = Apm.getInstance().getPlugin(BlockPlugin::class.java)
            if (plugin != null) {
                Apm.getInstance().pluginRegistry.report(plugin, event)
            }

            try {
                // 作为ANR上报
                val reportData = AnrReportCollect.reportData
                val blockMainThread = AnrReportCollect::class.java.getDeclaredMethod("blockMainThread", MapConvertible::class.java)
                blockMainThread.isAccessible = true
                blockMainThread.invoke(null, event)
            } catch (unused: Exception) { }
        }

        /**
         * True for the BLOCKED, WAITING and TIMED_WAITING names; RUNNABLE or NEW give false.
         */
        @JvmStatic
        fun isBlockedState(threadState: String): Boolean {
            return threadState == Thread.State.BLOCKED.toString() || threadState == Thread.State.TIMED_WAITING.toString() || threadState == Thread.State.WAITING.toString()
        }
    }

    /**
     * Receives lists from cycles longer than getCycleThresholdMs, on the APM executor. The list is
     * recycled after this returns, so it must not be kept.
     */
    abstract fun onCycleEnd(list: ArrayList<BlockStat>)

    /**
     * Delay in ms before the first sample of a cycle.
     */
    abstract fun getStartDelayMs(): Int

    /**
     * Gap in ms between samples, until the cycle stops or reaches 5000 ms.
     */
    abstract fun getSampleIntervalMs(): Int

    /**
     * A cycle must last more than this many ms to reach onCycleEnd.
     */
    abstract fun getCycleThresholdMs(): Int

}
