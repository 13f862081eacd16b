/*
 * Handles an invitee session event with an integer value: it launches the inviter's handling of
 * that pair in the inviter's coroutine scope, if one exists, then disposes the pair and drops the
 * session from the inviter's invitee sessions.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.launch
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.InviteSessionModel
import sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite.MicInviteeSession

class MicInviteeHandler(
    private val inviter: InviteSessionModel
) : Function2<MicInviteeSession, Int, Unit> {
    override fun invoke(p1: MicInviteeSession, p2: Int) {
        inviter.coroutineScope()?.launch {
            inviter.handleInviteeOperation(p1, p2)
        }
        // launch returns without waiting for the handler, so disposal and removal follow straight
        // after scheduling it.
        inviter.disposables.dispose(p1, p2)
        inviter.inviteeSessions.remove(p1)
    }
}
