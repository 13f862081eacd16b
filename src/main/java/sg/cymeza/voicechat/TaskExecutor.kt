/*
 * Shared scheduler with two core threads from a named factory. post and execute both submit
 * immediately, while postDelayed schedules the task after a delay in milliseconds.
 */
package sg.cymeza.voicechat

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

object TaskExecutor {

    /**
     * ScheduledThreadPoolExecutor keeps the core size fixed at 2; additional tasks wait in its
     * unbounded queue.
     */
    @JvmField
    val executor = ScheduledThreadPoolExecutor(
        2,
        NamedThreadFactory3("CrashModuleExecutors", Thread.NORM_PRIORITY)
    )

    @JvmStatic
    fun postDelayed(delayMs: Long, runnable: Runnable) {
        executor.schedule(runnable, delayMs, TimeUnit.MILLISECONDS)
    }

    @JvmStatic
    fun post(runnable: Runnable) {
        executor.execute(runnable)
    }

    @JvmStatic
    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
