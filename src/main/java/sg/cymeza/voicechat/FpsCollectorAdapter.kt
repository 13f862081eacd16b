/*
 * Drives FPS collection from a listener's resume and pause callbacks. resume stops the frame
 * tracer and turns the frames gathered in FpsStats.record into a report, and pause restarts the
 * Choreographer frame callback. The trace sink's alive and doFrameStarted flags are shared between
 * the two; pause updates them under the sink's lock.
 */
package sg.cymeza.voicechat

import android.view.Choreographer

import sg.cymeza.voicechat.apm.plugins.fps.FPSStat

class FpsCollectorAdapter(private val module: FpsMonitor) : Listener {
    override fun resume() {
        module.traceSink?.let {
            LogFacade.info("FPSPugin.FrameTracer", "onStopCollect")
            it.alive = false
            it.doFrameStarted = false
        }

        val record = FpsStats.record
        // config is read for its initialization check only
        FpsMonitor.config
        var fpsStat: FPSStat? = null
        // Fewer than five samples count as dirty data and give no report; with four entries, only
        // the log line is written before the reset.
        if (record.entries.size >= 5) {
            val frames = record.entries
            val minFps = if (frames.isEmpty()) -1f else frames.min()
            record.min = minFps
            val maxFps = if (frames.isEmpty()) -1f else frames.max()
            record.max = maxFps
            val totalFPS = frames.sum()
            // The average is the sum divided by the count, e.g. frames 50, 60, 55, 60, 55 give 280
            // / 5 = 56.
            record.avg = totalFPS / frames.size

            LogFacade.debug("FPSPugin.FPSCalculate", "scene report, ${record.page}, size: ${record.entries.size}")

            fpsStat = FPSStat(record)
        } else {
            LogFacade.debug("FPSPugin.FPSCalculate", "scene dirty data , ${record.page}: size: ${record.entries.size}")
        }
        // The record is reset whether or not a report was built, so the next page starts empty.
        record.entries.clear()
        record.page = ""
        record.avg = 0f
        record.min = 0.0f
        record.max = 0.0f
        record.col = 0
        fpsStat?.let {
            module.frameStats?.onFpsStat(it)
        }
    }

    override fun pause() {
        module.traceSink?.let {
            synchronized(it) {
                LogFacade.info("FPSPugin.FrameTracer", "onStartCollect")
                it.alive = true
                // If doFrameStarted is already set, no second frame callback is posted and an
                // error is logged instead.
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
