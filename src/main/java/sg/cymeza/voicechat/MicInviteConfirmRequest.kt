/*
 * Fills a mic-link invite confirm request from the stored invite data, with the inviter as fromUid
 * and the invitee as targetUid, then logs the filled request.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteConfirm

class MicInviteConfirmRequest(val request: MicInviteConfirmData) : Function1<PCS_MicLinkInviteConfirm, Unit> {

    override fun invoke(req: PCS_MicLinkInviteConfirm) {
        req.sessionId = request.sessionId
        req.roomId = request.roomId
        req.fromUid = request.inviterUid
        req.targetUid = request.inviteeUid
        req.micTypeFlag = request.micTypeFlag
        req.micNum = request.micNum
        // resCode is narrowed to fit the request's byte field.
        req.resCode = request.resCode.toByte()
        req.reserve = request.reserve
        req.inviteType = request.inviteType
        MediaTopics.MIC_INVITE.info(MicInviteRepository.TAG, "sendMicInviteConfirm() called, req = $req")
    }
}
