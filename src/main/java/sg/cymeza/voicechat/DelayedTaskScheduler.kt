package sg.cymeza.voicechat

import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService

/** The stat cache checker: one worker thread that runs the periodic upload task, and its schedule state. */
object DelayedTaskScheduler {

    /**
     * A single worker thread runs every scheduled task, so tasks never overlap. The default delay
     * of 60000 ms is one minute.
     */
    @JvmField
    val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    @JvmField
    var delayFuture: Future<*>? = null
    @JvmField
    var delayMillis = 60000L
    /** Runs of the upload task so far. */
    @JvmField
    var tickCount = 0
    /** Runs per full cache check; set when the checker is scheduled. */
    @JvmField
    var tickPeriod = 0
    @JvmField
    var delayed = false

}
