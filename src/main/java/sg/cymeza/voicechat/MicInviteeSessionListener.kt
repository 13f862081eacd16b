package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviteeSession

/** Told when an invitee session changes, with the seat index it belongs to. */
interface MicInviteeSessionListener : BaseCallbacks {
    fun onSessionChanged(session: MicInviteeSession, seatIndex: Int)
}
