/*
 * Runs named startup tasks on a three-thread pool and detects when all of them are done. execute
 * raises a running count, and each task lowers it and calls checkFinish. Once the count is zero,
 * the queue is empty and started is set, checkFinish records the elapsed time, calls
 * updateThreadCount and releases finishLatch. updateThreadCount compares that time with
 * mainWaitTime and saves a suggested pool size to preferences.
 */
package sg.cymeza.voicechat

import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object TaskScheduler3 {
    val pendingTasks = LinkedBlockingQueue<NamedTask>()
    var taskFinishTime = 0L

    var mainWaitTime = 0L

    /**
     * Wraps runTask with debug logs of the task name, thread and elapsed milliseconds; if runTask
     * throws, the end log is skipped.
     */
    abstract class NamedTask(val taskName: String) : Runnable {

        abstract fun runTask()

        override fun run() {
            val startTime = System.currentTimeMillis()
            val threadName = Thread.currentThread().name
            ScheduleUtils.logDebug("start:$taskName [$threadName]")
            runTask()
            ScheduleUtils.logDebug("end:$taskName [${System.currentTimeMillis() - startTime}]")
        }
    }

    // 更新线程池线程个数
    fun updateThreadCount() {
        if (!IntParser.enabled) {
            return
        }
        if (taskFinishTime > 0 && mainWaitTime > 0) {
            YYLog.info(
                "MainWaitScheduler",
                "updateThreadCount,taskFinishTime=$taskFinishTime, mainWaitTime=$mainWaitTime, threadCount=${executor.corePoolSize}"
            )
        }
        if (!ScheduleUtils.debugFlag.value) {
            return
        }
        // Both times must be positive, so nothing is saved until checkFinish and the caller have
        // set them.
        if (taskFinishTime <= 0 || mainWaitTime <= 0) return

        // With finish 900 and wait 600, the gap of 300 exceeds 200, so the count rises by one,
        // capped at 4; with finish 500 and wait 600, it drops by one, floored at 2; a gap of 0 to
        // 200 saves nothing.
        val threadCount = when {
            taskFinishTime - mainWaitTime > 200 -> Math.min(getThreadCount() + 1, 4)
            mainWaitTime - taskFinishTime > 0 -> Math.max(getThreadCount() - 1, 2)
            else -> return
        }
        // The value only goes to preferences; this method does not resize the running executor.
        PrefsHelper.savePref(
            threadCount,
            "launch_pref",
            "key_thread_pool_count"
        )
    }

    val taskQueue = LinkedBlockingQueue<Runnable>()
    val finishLatch = CountDownLatch(1)

    val doingTaskCount = AtomicInteger(0)

    val started = AtomicBoolean(false)

    val startTime = System.currentTimeMillis()

    /**
     * Core and maximum sizes are both 3, and the queue has no set bound, so at most three tasks
     * run at once and the rest wait in taskQueue.
     */
    val executor = ThreadPoolExecutor(
        3, 3,
        10L, TimeUnit.SECONDS,
        taskQueue, NamedThreadFactory3("new-start-up-task-pool", 10)
    )

    val threadCountLazy = lazy(ConfigValueSupplier(0))

    /**
     * The lazy value is computed on first access and reused afterwards.
     */
    @JvmStatic
    fun getThreadCount(): Int = (threadCountLazy.value as Number).toInt()

    fun checkFinish(tag: String) {
        ScheduleUtils.logDebug("checkFinish,$tag,doingTaskCount=${doingTaskCount.get()}")
        // finishLatch has a count of 1, so later calls that get this far still rewrite
        // taskFinishTime and preferences, but their countDown has no effect.
        if (doingTaskCount.get() == 0 && taskQueue.isEmpty()) {
            if (started.get()) {
                // Elapsed time is measured from startTime, which is set when this object is
                // initialized.
                taskFinishTime = System.currentTimeMillis() - startTime
                updateThreadCount()
                ScheduleUtils.logDebug("task is finish-----------------")
                finishLatch.countDown()
            } else {
                ScheduleUtils.logDebug("task is empty-----------------")
            }
        }
    }

    @JvmStatic
    fun execute(name: String, action: () -> Any?) {
        // The count rises before submission and falls only after action ends, so checkFinish
        // never sees zero while this task is pending.
        doingTaskCount.incrementAndGet()
        executor.execute(object : NamedTask(name) {
            override fun runTask() {
                try {
                    action.invoke()
                } finally {
                    // Because this is in finally, an action that throws still lowers the count and
                    // runs checkFinish, so a failing task cannot keep finishLatch closed.
                    doingTaskCount.decrementAndGet()
                    checkFinish(taskName)
                }
            }
        })
    }
}
