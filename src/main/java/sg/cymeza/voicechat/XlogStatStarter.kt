package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.task.AppExecutors
import sg.cymeza.voicechat.core.task.TaskType

/**
 * A singleton object responsible for starting log statistics collection.
 *
 * This starter uses a [LogSampler] to collect log entries and then submits
 * the collected data to the background executor. It only starts when the lazily
 * evaluated configuration switch is on, using [sampleRate] and [maxCount] as settings.
 */
object XlogStatStarter {
    val xlogEnabled by lazy(ConfigLoader(3))

    var started = false
    var sampleRate: Int = 100

    var maxCount: Int = 50

    /**
     * Starts the log statistics collection if enabled and not already started.
     */
    fun start() {
        // Once started is set, later calls return here, so changing sampleRate or maxCount
        // afterwards is not applied by calling start again.
        if (!(xlogEnabled as Boolean) || started) return

        YYLog.info("OnlineXlogStat", "start start rate=$sampleRate max=$maxCount")
        started = true

        val config = XlogConfig.getInstance()
        // The sink is replaced only while mirroring is off; otherwise the existing sink is kept
        // and only reconfigured below.
        if (!XlogConfig.mirrorEnabled) {
            // Clear any existing sink.
            config.sink?.apply {
                // The old sink is disabled first so nothing new arrives while it is flushed and
                // cleared.
                this.enabled = false
                flush()
                entries.clear()
            }
            config.sink = LogSampler().apply { enabled = true }
            XlogConfig.mirrorEnabled = true
        }

        // Register a listener to handle the collected log entries.
        val listener = ListCallback { logStatMap ->
            if (logStatMap.isNotEmpty()) {
                // Upstreaming runs on the background executor; empty maps are skipped, so no empty
                // upload is queued.
                AppExecutors.e().u(TaskType.BACKGROUND, Runnable {
                    LogToolsDelegate.tryUpstream(logStatMap)
                })
            }
        }

        // Apply settings to the sink.
        XlogConfig.getInstance().sink?.listener = listener
        XlogConfig.getInstance().sink?.sampleRate = sampleRate
        XlogConfig.getInstance().sink?.maxEntries = maxCount
    }
}
