/*
 * Runs one of two deferred jobs, picked by which constructor was used.
 */
package sg.cymeza.voicechat

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import sg.dalvadex.live.room.SessionState
import sg.dalvadex.live.room.stat.OwnerStatTracker

/**
 * Kind 0: the first-audio-packet check of a room session. Kind 1: sizes a web container's height to
 * a percentage of its measured width once laid out.
 */
class DeferredViewTask private constructor(
    private val kind: Int,
    private val target: Any,
    private val value: Int,
    private val extra: Any
) : Runnable {

    /**
     * For the web-container job, target is the delegate, value is the percent and extra is the
     * layout.
     */
    constructor(webDelegate: WebDelegate, layout: ConstraintLayout, percent: Int) : this(1, webDelegate, percent, layout)
    /**
     * For the session job, value holds the instanceId that was current when the task was made.
     */
    constructor(sessionState: SessionState, instanceId: Int, holder: ControllerHolder) : this(0, sessionState, instanceId, holder)

    override fun run() {
        if (kind != 0) {
            val view = extra as ConstraintLayout
            val webView = (target as WebDelegate).webView
            if (webView != null && !webView.destroyed) {
                // Worked example: percent 75 and a measured width of 400 give a height of 300.
                val adjustedHeight = (view.measuredWidth * value / 100f).toInt()
                // A view that has not been measured yet gives 0, so its layout params stay
                // unchanged.
                if (adjustedHeight > 0) {
                    val lp: ViewGroup.LayoutParams = view.layoutParams
                    lp.height = adjustedHeight
                    view.layoutParams = lp
                }
            }
            return
        }
        val sessionState = target as SessionState
        val holder = extra as ControllerHolder
        // A task left over from an earlier session instance, or from an invalid session, does
        // nothing.
        if (sessionState.isValid && value == sessionState.instanceId()) {
            val s = BoolFormat.format("first audio pack send check:", holder.firstPacketSent)
            val tag = ControllerHolder.TAG
            LogFacade.verbose(tag, s)
            // The failure path runs only when no first packet was sent and the audio controller is
            // neither active nor running.
            if (!holder.firstPacketSent &&
                !holder.audioController().isActive &&
                !holder.audioController().isRunning
            ) {
                LogFacade.error(tag, "recorder has no data callback, fatal")
                val listener = holder.roomListener
                listener?.onScreenShareChanged(true)
                val tracker = OwnerStatTracker.getInstance(OwnerStatTracker.handlerClass)
                val tracer = tracker.stat
                tracer.captureError = 1
                // Setting the flag makes sure the error is logged and reported only once per
                // holder.
                holder.firstPacketSent = true
            }
        }
    }
}
