package sg.cymeza.voicechat

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import sg.dalvadex.live.room.SessionState
import sg.dalvadex.live.room.stat.OwnerStatTracker

class DeferredViewTask private constructor(
    private val kind: Int,
    private val target: Any,
    private val instanceId: Int,
    private val extra: Any
) : Runnable {

    constructor(webDelegate: WebDelegate, layout: ConstraintLayout, percent: Int) : this(1, webDelegate, percent, layout)
    constructor(sessionState: SessionState, instanceId: Int, holder: ControllerHolder) : this(0, sessionState, instanceId, holder)

    override fun run() {
        val currentKind = kind
        val currentTarget = target
        val currentValue = instanceId
        val currentExtra = extra
        if (currentKind != 0) {
            val view = currentExtra as ConstraintLayout
            val bridge = (currentTarget as WebDelegate).webView
            if (bridge != null && bridge.destroyed == false) {
                val adjustedWidth = (view.measuredWidth * currentValue / 100f).toInt()
                if (adjustedWidth > 0) {
                    val lp = view.layoutParams as ViewGroup.LayoutParams
                    lp.height = adjustedWidth
                    view.layoutParams = lp
                }
            }
        } else {
            val sessionState = currentTarget as SessionState
            val holder = currentExtra as ControllerHolder
            if (sessionState.isValid && currentValue == sessionState.instanceId()) {
                val s = BoolFormat.format("first audio pack send check:", holder.firstPacketSent)
                val tag = ControllerHolder.TAG
                LogFacade.verbose(tag, s)
                if (!holder.firstPacketSent &&
                    !holder.audioController().isRecorderReady &&
                    !holder.audioController().isRecorderBusy
                ) {
                    LogFacade.error(tag, "recorder has no data callback, fatal")
                    val listener = holder.roomListener
                    listener?.onScreenShareChanged(true)
                    val tracker = OwnerStatTracker.getInstance(OwnerStatTracker.handlerClass)
                    val tracer = tracker.stat
                    tracer.captureError = 1
                    holder.firstPacketSent = true
                }
            }
        }
    }
}
