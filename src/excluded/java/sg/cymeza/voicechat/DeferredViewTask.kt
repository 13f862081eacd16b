package sg.cymeza.voicechat

import sg.dalvadex.live.room.SessionState
import sg.dalvadex.live.room.stat.OwnerStatTracker

class DeferredViewTask(
    private val sessionState: SessionState,
    private val instanceId: Int,
    private val holder: ControllerHolder
) : Runnable {

    override fun run() {
        if (sessionState.isValid && instanceId == sessionState.instanceId()) {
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
