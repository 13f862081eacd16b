package sg.cymeza.voicechat

import android.view.Choreographer

import sg.cymeza.voicechat.apm.plugins.fps.FPSStat

/**
 * Bridges lifecycle callbacks to the frame tracer: resume stops collection and reports the
 * finished window, pause starts a new one.
 */
class FpsCollectorAdapter(private val module: FpsMonitor) : Listener {
    override fun resume() {
        module.traceSink?.let {
            LogFacade.info("FPSPugin.FrameTracer", "onStopCollect")
            it.alive = false
            it.doFrameStarted = false
        }

        val record = FpsRecordHolder.record
        // config is read for its initialization check only
        FpsMonitor.instance.config
        FpsMonitor.instance.config
        var fpsStat: FPSStat? = null
        // Fewer than five samples count as dirty data, so nothing is reported, but the record is
        // still reset below.
        if (record.frameTimes.size >= 5) {
            val frames = record.frameTimes
            val minFps = if (frames.isEmpty()) -1f else frames.min()
            record.minFps = minFps
            val maxFps = if (frames.isEmpty()) -1f else frames.max()
            record.maxFps = maxFps
            val totalFPS = frames.sum()
            // Example: samples 50, 60, 55, 58 and 57 give min 50, max 60 and avg 56.
            record.avgFps = totalFPS / frames.size

            LogFacade.debug("FPSPugin.FPSCalculate", "scene report, ${record.sceneName}, size: ${record.frameTimes.size}")

            fpsStat = FPSStat(record)
        } else {
            LogFacade.debug("FPSPugin.FPSCalculate", "scene dirty data , ${record.sceneName}: size: ${record.frameTimes.size}")
        }
        // The reset runs on both branches so the next window starts from an empty record.
        record.frameTimes.clear()
        record.sceneName = ""
        record.avgFps = 0f
        record.minFps = 0.0f
        record.maxFps = 0.0f
        record.startNanos = 0L
        fpsStat?.let {
            module.frameStats?.onFpsStat(it)
        }
    }

    override fun pause() {
        module.traceSink?.let {
            synchronized(it) {
                LogFacade.info("FPSPugin.FrameTracer", "onStartCollect")
                it.alive = true
                // doFrameStarted keeps a repeated pause from posting a second frame callback, and
                // lastFrameNanos restarts at 0 for the new run.
                if (!it.doFrameStarted) {
                    it.doFrameStarted = true
                    it.lastFrameNanos = 0L
                    Choreographer.getInstance().postFrameCallback(it.frameCallback)
                    LogFacade.info("FPSPugin.FrameTracer", "startDoFrame success")
                } else {
                    LogFacade.error("FPSPugin.FrameTracer", "startDoFrame failed")
                }
            }
        }
    }
}
