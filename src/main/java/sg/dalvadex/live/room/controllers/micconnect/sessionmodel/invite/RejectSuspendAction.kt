/*
 * Rejects a mic invite as the invitee. It posts REJECT with reason 6 to the invitee session, then
 * sends a confirm built from the stored invite data with resCode 6 and suspends until
 * awaitInviteConfirmAck returns.
 */
package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite

import sg.cymeza.voicechat.MicInviteConfirmData
import sg.dalvadex.live.room.utils.argsOf

/** 拒绝邀请: 送 REJECT (reason 6), 再发送 resCode = 6 的邀请确认. */
class RejectSuspendAction(
    val session: MicInviteeSession,
    val model: InviteSessionModel,
) : suspend (Any?) -> Unit {
    
    override suspend fun invoke(scope: Any?) {
        // The reason 6 passed here matches the resCode sent in the confirm below.
        session.stateMachine.post(MicInviteeSession.Event.REJECT, argsOf(6))
        val data = session.inviteData
        // The only difference from the accept confirm is resCode 6, the seventh argument.
        model.stateMachine.awaitInviteConfirmAck(
            MicInviteConfirmData(
                data.sessionId, data.roomId, data.inviterUid, data.inviteeUid,
                data.micTypeFlag, data.micNum, 6, data.reserve, data.inviteType
            )
        )
    }
}
