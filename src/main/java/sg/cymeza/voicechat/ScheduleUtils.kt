/*
 * Lets the main thread help run startup tasks. startMainWait records once how long the main thread
 * waited, runs every pending main task, then runs queued tasks until the finish latch opens, and
 * blocks on the latch only when the queue is empty. Config flags switch a health-check log and
 * debug mode on.
 */
package sg.cymeza.voicechat

object ScheduleUtils {
    val healthCheckFlag by lazy {
        ConfigProvider.getConfig("ab.schedule_task_health_check", 0) == 1
    }
    @JvmField
    val debugFlag: Lazy<Boolean> = lazy {
        ConfigProvider.getConfig("key_schedule_task_debug", 0) == 1
    }

    @JvmStatic
    fun logDebug(message: String) {
        if (!DebugFlags.enabled) return
        LogFacade.info("ScheduleUtils", message)
    }

    @JvmStatic
    fun isEnabled(): Boolean = debugFlag.value

    @JvmStatic
    fun init() = startMainWait()

    @JvmStatic
    fun onStartupFinished() {
        logDebug("onStartupFinished")
        if (healthCheckFlag && TaskScheduler3.finishLatch.count > 0) {
            LogFacade.info("ScheduleUtils", "startup tasks unfinished, doingTaskCount=${TaskScheduler3.doingTaskCount.get()}")
        }
    }

    @JvmStatic
    fun startMainWait() {
        // Zero means unset, so only the first call records the wait time and updates the thread
        // count.
        if (TaskScheduler3.mainWaitTime == 0L) {
            TaskScheduler3.mainWaitTime = System.currentTimeMillis() - TaskScheduler3.startTime
            TaskScheduler3.updateThreadCount()
        }
        logDebug("startMainWait")
        while (true) {
            TaskScheduler3.pendingTasks.poll()?.run() ?: break
        }
        logDebug("startMainWait_main_task_end")
        while (TaskScheduler3.finishLatch.count > 0) {
            val dispatchRunnable = TaskScheduler3.taskQueue.poll()
            if (dispatchRunnable != null) {
                dispatchRunnable.run()
                continue
            }
            try {
                // An interrupt is swallowed, and the loop checks the latch again.
                TaskScheduler3.finishLatch.await()
            } catch (e: InterruptedException) {
            }
        }
        logDebug("endMainWait")
    }
}
