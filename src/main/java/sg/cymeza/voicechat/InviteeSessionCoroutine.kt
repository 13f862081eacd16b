package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.InviteSessionModel
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviteeSession

/**
 * States other than 0 do nothing.
 */
suspend fun InviteSessionModel.inviteeSession(session: MicInviteeSession, state: Int) {
    val inviteData = session.inviteData
    // Only state 0 starts the mic link with the invite data
    if (state == 0) {
        stateMachine.startMicLink(inviteData)
    }
}
