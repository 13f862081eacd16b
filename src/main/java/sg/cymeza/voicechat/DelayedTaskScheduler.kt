package sg.cymeza.voicechat

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

object DelayedTaskScheduler {

    /**
     * A single worker thread runs every scheduled task, so tasks never overlap. The default delay
     * of 60000 ms is one minute.
     */
    val scheduledExecutorService: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    var scheduledFuture: ScheduledFuture<*>? = null
    var delayMillis = 60000L
    var failureCount = 0
    var retryCount = 0
    var isScheduled = false

}
