package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviterSession

/**
 * Told of an inviter session's invite state; InviteSessionAction is applied to each such listener.
 */
interface InviterSessionListener {
    /** The session and its invite state, as InviteSessionAction hands them on. */
    fun onSessionUpdate(session: MicInviterSession, inviteState: Int)
}
