/*
 * Each callback does one fixed thing and keeps no state: log lines go to the logger obtained as
 * "invitee", and any media event is answered with an EXCEPTION_THROWN prepare result.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.IRoomListener
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviteeSession
import sg.dalvadex.live.room.media.IMediaSdkService
import sg.dalvadex.live.room.media.MediaSdkListener
import sg.dalvadex.live.room.utils.StateMachine
import sg.dalvadex.mediasdk.MediaSdkManager

/** Merged room callbacks: the invitee state machine's logger, a media-event fallback, a false provider and a PK-start notifier. */
class RoomCallbacks2 : StateMachine.StateMachineLogger, ValueProvider4<Boolean>, MediaCallback<Any?>, Action1<Any?> {

    override fun log(tag: String?, message: String?) {
        val inviteeTag = MicInviteeSession.TAG
        // A null tag falls back to MicInviteeSession.TAG and a null message to an empty string.
        LoggerRegistry.obtain("invitee").log(tag ?: inviteeTag, message ?: "")
    }

    override fun onMediaEvent(listener: MediaSdkListener) {
        val moduleTag = MediaSdkManager.MODULE_TAG
        listener.onPrepareResult(IMediaSdkService.PREPARE_RESULT.EXCEPTION_THROWN)
    }

    override fun get(): Boolean {
        return false
    }

    override fun call(target: Any?) {
        // The cast throws if the target is null or not an IRoomListener.
        val listener = target as IRoomListener
        listener.onPkStarted()
    }
}
