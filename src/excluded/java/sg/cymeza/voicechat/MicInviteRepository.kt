package sg.cymeza.voicechat

import kotlinx.coroutines.withContext
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteAck
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteConfirmAck

class MicInviteRepository : PbBaseHolder() {

    /**
     * Runs the request on dispatcher() and keeps only the reply's result code.
     */
    suspend fun startMicLink(data: MicInviteData) = withContext(DispatcherHolder.dispatcher()) {
        MicLinkStartTask(data).runMicLinkStart()
    }.map { it.resCode }

    /**
     * Copies the confirm reply into MicInviteConfirmAckData field by field; unlike the invite ack,
     * there is no ts field.
     */
    suspend fun awaitInviteConfirmAck(data: MicInviteConfirmData) = withContext(dispatcher()) {
        requestSuspend(MicInviteConfirmAckTask(confirmAck = data))
    }.map {
        MicInviteConfirmAckData(
            sessionId = it.sessionId,
            roomId = it.roomId,
            fromUid = it.fromUid,
            targetUid = it.targetUid,
            micTypeFlag = it.micTypeFlag,
            micNum = it.micNum,
            resCode = it.resCode,
            reserve = it.reserve,
            inviteType = it.inviteType,
        )
    }

    /**
     * Copies the invite reply into MicInviteAckData, including its ts.
     */
    suspend fun awaitInviteAck(data: MicInviteData) = withContext(dispatcher()) {
        requestSuspend(
            MicInviteAckTask(
                inviteData = data
            )
        )
    }.map {
        MicInviteAckData(
            sessionId = it.sessionId,
            roomId = it.roomId,
            fromUid = it.fromUid,
            targetUid = it.targetUid,
            micTypeFlag = it.micTypeFlag,
            micNum = it.micNum,
            ts = it.ts,
            resCode = it.resCode,
            reserve = it.reserve,
            inviteType = it.inviteType,
        )
    }

    companion object {
        @JvmField
        val TAG: String = LiveTag.buildKeyedPath("invite_repo", LiveTag.Category.MODULE, "mic_new", "base")

        /**
         * Builds and sends an invite ack. inviterUid goes to fromUid and inviteeUid goes to
         * targetUid. Failures are only logged and the caller gets nothing back.
         */
        fun sendMicInviteAck2(seqId: Int, resCode: Int, data: MicInviteData) {
            val protocol: IProtocol = try {
                val ack = PCS_MicLinkInviteAck::class.java.newInstance().apply {
                    this.seqId = seqId
                    sessionId = data.sessionId
                    roomId = data.roomId
                    fromUid = data.inviterUid
                    targetUid = data.inviteeUid
                    micTypeFlag = data.micTypeFlag
                    micNum = data.micNum
                    // The Int result code is narrowed to a byte, so values outside -128..127 wrap.
                    // For example, 200 is sent as -56.
                    this.resCode = resCode.toByte()
                    ts = data.ts
                    reserve = data.reserve
                    inviteType = data.inviteType
                }
                logger.info(TAG, "sendMicInviteAck(MicInviteData) called, data = $ack")
                ack
            } catch (e: java.lang.Exception) {
                logger.info(TAG, "sendMicInviteAck(MicInviteData) called, send fail!")
                // Any exception while building the ack is logged, and nothing is sent.
                return
            }
            // A false return from send is only logged and is not reported to the caller.
            if (!ProtoSender.get().send(protocol)) {
                logger.info(TAG, "sendMicInviteAck(MicInviteData) called, send fail!")
            }
        }

        /**
         * Same flow as sendMicInviteAck2, but the confirm ack carries no ts.
         */
        fun sendMicInviteConfirmAck2(seqId: Int, resCode: Int, data: MicInviteConfirmData) {
            val protocol: IProtocol = try {
                val ack = PCS_MicLinkInviteConfirmAck::class.java.newInstance().apply {
                    this.seqId = seqId
                    sessionId = data.sessionId
                    roomId = data.roomId
                    fromUid = data.inviterUid
                    targetUid = data.inviteeUid
                    micTypeFlag = data.micTypeFlag
                    micNum = data.micNum
                    this.resCode = resCode.toByte()
                    reserve = data.reserve
                    inviteType = data.inviteType
                }
                logger.info(TAG, "sendMicInviteConfirmAck(MicInviteConfirmData) called, data = $ack")
                ack
            } catch (e: java.lang.Exception) {
                logger.info(TAG, "sendMicInviteConfirmAck(MicInviteConfirmData) called, send fail!")
                return
            }
            if (!ProtoSender.get().send(protocol)) {
                logger.info(TAG, "sendMicInviteConfirmAck(MicInviteConfirmData) called, send fail!")
            }
        }
    }
}

/** Maps the response of a successful call; a failure passes through unchanged. */
private inline fun <T, R> Result4<T>.map(transform: (T) -> R): Result4<R> = when (this) {
    is Result4.Success -> Result4.Success(transform(data))
    is Result4.Error -> this
}
