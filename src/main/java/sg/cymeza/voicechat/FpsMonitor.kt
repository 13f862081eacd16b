/*
 * Sets up frame-rate monitoring. It records the config, reads the Choreographer's frame interval
 * by reflection, then builds a FrameRateTracker and a TimeMachine whose timer is an
 * FpsCollectorAdapter over this object. init must run on the main thread; otherwise it returns
 * before changing any state, throwing in non-release builds and only logging in release.
 */
package sg.cymeza.voicechat

import android.os.Looper
import android.view.Choreographer

object FpsMonitor {
    var initialized: Boolean = false
    var frameIntervalNanos: Long = 16666666
    lateinit var config: FpsConfig
    lateinit var frameCallback: TimeMachine
    var frameStats: FpsStatListener? = null
    lateinit var traceSink: FrameRateTracker
    fun init(config: FpsConfig) {
        if (Thread.currentThread() != Looper.getMainLooper()!!.thread) {
            if (!AppContext.isRelease) {
                throw AssertionError("must be init in main thread!")
            } else {
                LogFacade.error("FPSPugin.TraceMoniter", "must be init in main thread!")
            }
            return
        }

        FpsMonitor.config = config

        val choreographer = Choreographer.getInstance()
        val frameInterval = try {
            val frameIntervalNanosField = choreographer.javaClass.getDeclaredField("mFrameIntervalNanos")
            frameIntervalNanosField.isAccessible = true
            frameIntervalNanosField[choreographer]
        } catch (e: Exception) {
            LogFacade.error("FPSPugin.TraceMoniter", e.toString())
            null
        }
        // If reflection failed or produced a non-number, the earlier value stays, which is
        // 16666666 ns on first use.
        frameIntervalNanos = (frameInterval as? Number)?.toLong() ?: frameIntervalNanos

        // initialized is set before traceSink and frameCallback are assigned, so it turns true a
        // few statements before those lateinit fields are usable.
        initialized = true
        traceSink = FrameRateTracker(config)
        frameCallback = TimeMachine().also {
            it.timer = FpsCollectorAdapter(this) }
    }
}
