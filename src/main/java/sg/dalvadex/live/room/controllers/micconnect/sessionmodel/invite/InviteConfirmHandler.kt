/*
 * Handles an incoming invite-confirm push for the inviter side. It finds the inviter session by
 * sessionId and posts RECV_CONFIRM when resCode is 0, or FINISH with reason 6 for any other
 * resCode. The push is acked with its seq in every case, including when no session matches.
 */
package sg.dalvadex.live.room.controllers.micconnect.sessionmodel.invite

import sg.cymeza.voicechat.MediaTopics
import sg.cymeza.voicechat.MicInviteConfirmData
import sg.cymeza.voicechat.MicInviteRepository
import sg.dalvadex.live.room.utils.argsOf

/**
 * 邀请确认（应答）.
 */
class InviteConfirmHandler(
    val model: InviteSessionModel,
) : (Int, MicInviteConfirmData) -> Unit {
    override fun invoke(seq: Int, confirm: MicInviteConfirmData) {
        // find stops at the first match, so only one inviter session with this sessionId is
        // driven.
        val session = model.inviterSessions.find { it.inviteData.sessionId == confirm.sessionId }
        if (session == null) {
            MediaTopics.MIC_INVITE.warn(InviteSessionModel.logTag, "onMicInviteConfirm recv not existed sessionId = ${confirm.sessionId}")
        } else if (confirm.resCode == 0) {
            session.stateMachine.post(MicInviterSession.Event.RECV_CONFIRM, null)
        } else {
            session.stateMachine.post(MicInviterSession.Event.FINISH, argsOf(6))
        }
        
        // 找不到 session 时回 1, 否则回对端的 resCode
        MicInviteRepository.sendMicInviteConfirmAck2(seq, if (session == null) 1 else confirm.resCode, confirm)
    }
}
