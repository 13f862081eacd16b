package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviteeSession
import sg.dalvadex.live.room.utils.StateMachine

/** Logger of the mic-invitee state machine: writes its lines to the "invitee" log. */
class RoomCallbacks2 : StateMachine.StateMachineLogger {

    override fun log(tag: String?, message: String?) {
        val inviteeTag = MicInviteeSession.TAG
        LoggerRegistry.obtain("invitee").log(tag ?: inviteeTag, message ?: "")
    }
}
