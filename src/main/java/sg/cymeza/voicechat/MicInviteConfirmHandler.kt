/*
 * Handles the mic link invite confirm push. It logs the push and drops any push whose room id
 * differs from the current session's room. Otherwise it passes the seq id and a
 * MicInviteConfirmData built from the push to the callback.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.room.RoomHelper

import kotlin.reflect.KClass

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteConfirm

/**
 * 监听邀请反馈
 */
class MicInviteConfirmHandler(
    e: KClass<out IProtocol>,
    private val callback: (Int, MicInviteConfirmData) -> Unit
) : ResponseHandler<IProtocol>(e) {
    override fun handle(response: IProtocol) {
        LogFacade.info("LiteProto", "onPush<seq:" + ProtoSeqUtils.formatSeq(response.seq()) + ">:" + response)
        val push = response as PCS_MicLinkInviteConfirm
        // The room id is read from the session state at each push, so pushes that arrive after
        // leaving or switching rooms are only logged as warnings.
        if (push.roomId != RoomHelper.getSessionState().roomId()) {
            MediaTopics.MIC_INVITE.warn(
                MicInviteRepository.TAG,
                "onMicInviteConfirm() called with invalid roomId, push = $push"
            )
            return
        }
        MediaTopics.MIC_INVITE.info(
            MicInviteRepository.TAG,
            "onMicInviteConfirm() called with: push = $push"
        )
        // fromUid and targetUid become inviterUid and inviteeUid, and resCode is converted to Int.
        callback.invoke(
            push.seqId,
            MicInviteConfirmData(
                sessionId = push.sessionId,
                roomId = push.roomId,
                inviterUid = push.fromUid,
                inviteeUid = push.targetUid,
                micTypeFlag = push.micTypeFlag,
                micNum = push.micNum,
                resCode = push.resCode.toInt(),
                reserve = push.reserve,
                inviteType = push.inviteType
            )
        )
    }
}
