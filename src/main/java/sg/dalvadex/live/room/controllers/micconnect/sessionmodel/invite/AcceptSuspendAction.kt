/*
 * Accepts a mic invite as the invitee. It posts ACCEPT with reason 0 to the invitee session, then
 * sends a confirm built from the stored invite data with resCode 0 and suspends until
 * awaitInviteConfirmAck returns.
 */
package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite

import sg.cymeza.voicechat.MicInviteConfirmData
import sg.dalvadex.live.room.utils.argsOf

/** 接受邀请: 送 ACCEPT (reason 0), 再发送 resCode = 0 的邀请确认. */
class AcceptSuspendAction(
    val session: MicInviteeSession,
    val model: InviteSessionModel,
) : suspend (Any?) -> Unit {
    
    override suspend fun invoke(scope: Any?) {
        // The event is posted before the confirm is sent, so the state change does not wait on the
        // suspending ack call.
        session.stateMachine.post(MicInviteeSession.Event.ACCEPT, argsOf(0))
        val data = session.inviteData
        // Every field is copied from the stored invite except resCode, the seventh argument, which
        // is fixed at 0.
        model.stateMachine.awaitInviteConfirmAck(
            MicInviteConfirmData(
                data.sessionId, data.roomId, data.inviterUid, data.inviteeUid,
                data.micTypeFlag, data.micNum, 0, data.reserve, data.inviteType
            )
        )
    }
}
