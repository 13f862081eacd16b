/*
 * Samples the frame rate with a Choreographer callback that posts itself again after every frame
 * while alive is true. The first frame only sets the baseline. Each later frame adds the elapsed
 * time, rounded to whole frame intervals, and one frame to the shared FpsStats counters. When the
 * time passes sampleIntervalMs, the callback stores an fps value in FpsStats.record and resets
 * both counters.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import android.view.Choreographer

private const val NANOS_PER_MILLI = 1000000L

/**
 * Frame rate tracker class.
 * Uses Choreographer.FrameCallback to track frame timestamps and
 * compute FPS over fixed intervals.
 */
class FrameRateTracker(
    config: FpsConfig
) {

    @Volatile
    var doFrameStarted: Boolean = false
    var lastFrameNanos: Long = 0L
    var alive: Boolean = false

    val frameCallback: Choreographer.FrameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            // Returning without posting again stops the loop, so tracking resumes only if the
            // callback is posted anew.
            if (!alive) {
                LogFacade.info("FPSPugin.FrameTracer", "stop doFrame by isAlive")
                return
            }
            // 第一帧不统计
            if (lastFrameNanos == 0L) {
                lastFrameNanos = frameTimeNanos
                Choreographer.getInstance().postFrameCallback(this)
                return
            }

            // Counts the elapsed time as a whole number of frame intervals
            FpsStats.intervalNanos += (((frameTimeNanos - lastFrameNanos) / NANOS_PER_MILLI)
                    / (FpsMonitor.frameIntervalNanos / NANOS_PER_MILLI + 1L) + 1L) * FpsMonitor.frameIntervalNanos
            FpsStats.frameCount += 1

            if (FpsStats.intervalNanos > FpsMonitor.config.sampleIntervalMs * NANOS_PER_MILLI) {
                // Frames per second over the accumulated time, for example 60 frames over
                // 1,000,000,000 ns gives 60.0.
                val fps = (FpsStats.frameCount * 1.0f * 1000000000L) / FpsStats.intervalNanos
                val currentStats = FpsStats.record

                // The page name is filled only once per record, from the top activity at the first
                // sample.
                if (TextUtils.isEmpty(currentStats.page)) {
                    currentStats.page = AppUtils5.getTopActivityName()
                }
                currentStats.entries.add(fps)
                currentStats.col += 1

                FpsStats.intervalNanos = 0L
                FpsStats.frameCount = 0
            }

            lastFrameNanos = frameTimeNanos
            Choreographer.getInstance().postFrameCallback(this)
        }
    }
}
