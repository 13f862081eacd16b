/*
 * Holds one shared scheduled pool of two threads, built with a named thread factory, and gives it
 * to every caller.
 */
package sg.cymeza.voicechat

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ApmExecutors {

    private val scheduledExecutorService = Executors.newScheduledThreadPool(
        2,
        NamedThreadFactory3(
            "apm-scheduler-executors",
            3
        )
    )

    fun getExecutor(): ScheduledExecutorService = scheduledExecutorService
}
