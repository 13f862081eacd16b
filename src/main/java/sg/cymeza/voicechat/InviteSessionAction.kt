/*
 * Forwards the captured mic inviter session and invite state to the listener it is applied to.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviterSession

class InviteSessionAction(
    private val session: MicInviterSession,
    private val inviteState: Int
) : Function1<InviterSessionListener, Unit> {
    override fun invoke(p1: InviterSessionListener) {
        p1.onSessionUpdate(session, inviteState)
    }
}
