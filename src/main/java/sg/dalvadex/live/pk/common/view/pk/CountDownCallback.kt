/*
 * Handles the loaded countdown animation. onImageSet works out the remaining time from the
 * percentage provider and seeks the drawable to the frame that matches the share already elapsed.
 * It then launches a coroutine that lasts for the remaining whole seconds, stores it in
 * view.timerJob and attaches a CountDownInterruptHandler. Every path with nothing to play calls
 * view.reset(): a null resource, a missing scope, or no time left.
 */
package sg.dalvadex.live.pk.common.view.pk

import java.util.concurrent.CancellationException
import sg.cymeza.voicechat.CountDownInterruptHandler
import sg.cymeza.voicechat.DispatcherHolder
import sg.cymeza.voicechat.ErrorLog
import sg.cymeza.voicechat.LaunchScope
import sg.cymeza.voicechat.LogFacade
import sg.cymeza.voicechat.SvgaInfo
import sg.cymeza.voicechat.SvgaLoadListener
import kotlinx.coroutines.delay
import sg.cymeza.voicechat.launchWithDefaults

/**
 * 倒计时动画的加载回调
 * @param isMyRoomPk 是否是我PK；
 *
 */
internal class CountDownCallback(
    private val view: CommonCenterPlayView,
    private val percentageProvider: () -> Double,
    private val isMyRoomPk : Boolean,
    private val scope: LaunchScope?,
    tickListener: CommonCenterPlayView.TickListener,
) : SvgaLoadListener {
    private val tickListener = tickListener
    override fun onImageSet(result: SvgaInfo?) {
        val view = this.view
        val svgaInfo = result
        // A null result resets the view, which also clears its playing flag.
        if (svgaInfo == null) {
            ErrorLog.error("CommonPK_CommonCenterPlayView", "playCountDown, animation resource analysis svgaInfo is null !")
            view.reset()
            return
        }

        val percentageAlready = percentageProvider.invoke()
        val totalSeconds = if (isMyRoomPk) 30 else 20
        val totalMillis = totalSeconds * 1000L
        // Example: in my room the total is 30 s = 30000 ms; percentage 0.25 gives oriLeftMs 22500
        // and left_s 22. In another room the total is 20 s, so 0.5 gives 10000 ms.
        val oriLeftMs = ((1.0 - percentageAlready) * totalMillis).toLong()
        val left_s = ((oriLeftMs / 1000L).toInt())
        LogFacade.info(
            "CommonPK_CommonCenterPlayView", "onFinalImageSet left_s is $left_s}," +
                    " oriLeftMs=${oriLeftMs}, percentageAlready=${percentageAlready}"
        )
        val tickNotify = tickListener
        // A percentage of 1.0 or more makes oriLeftMs zero or negative, and the view is reset
        // instead of played.
        if (oriLeftMs > 0) {
            if (scope == null) {
                view.reset()
                return
            }
            val timerSync = "timerSync"
            // Cancels the previous countdown first, so only the newest job stays in view.timerJob.
            view.timerJob?.cancel(CancellationException(timerSync))
            val job = scope.launchWithDefaults(DispatcherHolder.getScope()) {
                tickNotify.onTick()
                view.svgaDrawable?.let { current ->
                    val frameCount = current.videoItem.frames
                    // 按已进行的比例跳到对应帧，最多停在最后一帧
                    val index = (frameCount * percentageAlready).toInt()
                        .let {
                            // Example: with 100 frames, 0.25 gives index 25, while 1.0 gives 100,
                            // which is clamped to 99; with 0 frames the index stays 0.
                            if (it >= frameCount && it > 0) frameCount - 1 else it
                        }
                    view.u(false)
                    view.svgaDrawable?.let { drawable ->
                        if (drawable.currentFrame != index) {
                            drawable.currentFrame = index
                            drawable.invalidateSelf()
                        }
                        view.v()
                        val controller = view.animator
                        // The animator's play time follows the same share, clamped to 0..1: a
                        // duration of 3000 ms at index 25 of 100 gives 750 ms.
                        controller?.setCurrentPlayTime((controller.duration * Math.max(
                            0f,
                            Math.min(
                                1f,
                                index.toFloat() / drawable.videoItem.frames
                            )
                        )).toLong())
                    }
                }
                // Only whole seconds are waited: 22500 ms gives 22 one-second delays, and the 500
                // ms remainder is dropped.
                val totalSeconds = (oriLeftMs / 1000L).toInt()
                for (time in 0 until totalSeconds) {
                    delay(1000L)
                    LogFacade.info("CommonPK_CommonCenterPlayView", "onFinalImageSet: tickNotify.update-" + time)

                }
            }
            // Attached after launch; the handler runs when the job ends, whether it finishes
            // normally or is cancelled by a newer countdown or by reset.
            job.invokeOnCompletion(CountDownInterruptHandler(tickNotify, view))
            view.timerJob = job
        } else {
            view.reset()
        }
    }

    /**
     * Loading start needs no action here.
     */
    override fun onStart() {
    }


}
