package sg.cymeza.voicechat

import kotlin.reflect.KClass
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInvite

/**
 * Receives the mic-link invite push. Invites for another room are dropped; the rest reach
 * [onMicInvite] with the push's sequence id and the invite's data.
 */
class MicInvitePushHandler(
    typeRef: KClass<out IProtocol>,
    val onMicInvite: (Int, MicInviteData) -> Unit
) : ResponseHandler<IProtocol>(typeRef) {
    override fun handle(res: IProtocol) {
        LogFacade.info("LiteProto", "onPush<seq:" + ProtoSeqUtils.formatSeq(res.seq()) + ">:" + res)
        val push = res as PCS_MicLinkInvite
        if (push.roomId != RoomHelper.getSessionState().roomId()) {
            MediaTopics.MIC_INVITE.warn(MicInviteRepository.TAG, "onMicInvite() called with invalid roomId, push = $push")
            return
        }
        MediaTopics.MIC_INVITE.info(MicInviteRepository.TAG, "onMicInvite() called with: push = $push")
        onMicInvite(
            push.seqId,
            MicInviteData(
                sessionId = push.sessionId,
                roomId = push.roomId,
                inviterUid = push.fromUid,
                inviteeUid = push.targetUid,
                micTypeFlag = push.micTypeFlag,
                micNum = push.micNum,
                ts = push.ts,
                resCode = push.resCode.toInt(),
                reserve = HashMap(push.reserve),
                inviteType = push.inviteType
            )
        )
    }
}
