/*
 * Fills a PCS_MicLinkStart request from a MicInviteData. The inviter becomes fromUid and the
 * invitee targetUid; session, room, mic type, mic number, reserve map and invite type carry over
 * by name. The request is then logged under the MIC_INVITE topic.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkStart

internal class MicInviteStartRequest(private val micInvite: MicInviteData) : Function1<PCS_MicLinkStart, Unit> {
    @Override
    public override fun invoke(start: PCS_MicLinkStart) {
        // sessionId
        start.sessionId = this.micInvite.sessionId
        // roomId
        start.roomId = this.micInvite.roomId
        // fromUid
        start.fromUid = this.micInvite.inviterUid
        // targetUid
        start.targetUid = this.micInvite.inviteeUid
        // micTypeFlag
        start.micTypeFlag = this.micInvite.micTypeFlag
        // micNum
        start.micNum = this.micInvite.micNum
        // reserve
        start.reserve = this.micInvite.reserve
        // inviteType
        start.inviteType = this.micInvite.inviteType
        // Logged after every field is set, so the log shows the complete request.
        MediaTopics.MIC_INVITE.log(MicInviteRepository.TAG, "sendMicStart() called, req = " + start)
    }
}
