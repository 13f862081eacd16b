package sg.cymeza.voicechat

import com.facebook.internal.FeatureManager
import sg.dalvadex.live.room.IRoomListener
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviteeSession
import sg.dalvadex.live.room.media.IMediaSdkService
import sg.dalvadex.live.room.media.MediaSdkListener
import sg.dalvadex.live.room.utils.StateMachine
import sg.dalvadex.mediasdk.MediaSdkManager

class RoomCallbacks2 : StateMachine.Logger, ValueProvider4, FeatureManager.Callback, MediaCallback, Action1 {

    override fun log(tag: String?, msg: String?) {
        val inviteeTag = MicInviteeSession.TAG
        // Both tag and msg must be non-null; the !! throws otherwise.
        LoggerRegistry.obtain("invitee").log(tag!!, msg!!)
    }

    override fun onMediaEvent(listener: MediaSdkListener) {
        val moduleTag = MediaSdkManager.MODULE_TAG
        // Every media event is reported as a thrown-exception prepare result.
        listener.onPrepareResult(IMediaSdkService.PREPARE_RESULT.EXCEPTION_THROWN)
    }

    override fun onCompleted(enabled: Boolean) {
        if (enabled) {
            // Starts monitoring only when enabled and not already marked as crashing; any
            // throwable goes to CrashGuard instead of propagating.
            if (!CrashGuard.isCrashing(FeatureMonitor::class.java)) {
                try {
                    FeatureMonitor.enabled = true
                    FeatureMonitor.start()
                } catch (e: Throwable) {
                    CrashGuard.handle(e, FeatureMonitor::class.java)
                }
            }
        }
    }

    override fun get(): Boolean {
        // Always false.
        return false
    }

    override fun call(target: Any?) {
        // target must be an IRoomListener; any other type throws a ClassCastException.
        val listener = target as IRoomListener
        listener.onPkStarted()
    }
}
