/*
 * Wraps the mic-link invite protocol. The suspending calls send a request on the dispatcher from
 * DispatcherHolder and turn the returned Result4 into app data classes. The companion functions
 * build an ack packet and send it without waiting for a reply. Each request copies fields from a
 * data object into the protocol message, renaming inviterUid and inviteeUid to fromUid and
 * targetUid and narrowing resCode to a byte. Responses reverse that mapping. An error result
 * passes through the private map unchanged, so callers get either the mapped data or the original
 * error.
 */
package sg.cymeza.voicechat

import kotlinx.coroutines.withContext
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.dalvadex.live.room.LiveTag
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInvite
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteAck
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteConfirm
import sg.dalvadex.live.room.proto.micconnect.PCS_MicLinkInviteConfirmAck

class MicInviteRepository : PbBaseHolder() {

    /**
     * Delegates to MicLinkStartTask and keeps only the response's resCode on success; the mapping
     * runs after withContext returns, back in the caller's context.
     */
    suspend fun startMicLink(data: MicInviteData) = withContext(DispatcherHolder.dispatcher()) {
        MicLinkStartTask(data).runMicLinkStart()
    }.map { it.resCode }

    /**
     * Sends the invitee's confirm and waits for its ack, copied into MicInviteConfirmAckData field
     * by field; unlike the invite ack, there is no ts field.
     */
    suspend fun awaitInviteConfirmAck(data: MicInviteConfirmData) = withContext(DispatcherHolder.dispatcher()) {
        ProtoRequest3.Builder(PCS_MicLinkInviteConfirm::class, PCS_MicLinkInviteConfirmAck::class)
            .request {
                sessionId = data.sessionId
                roomId = data.roomId
                fromUid = data.inviterUid
                targetUid = data.inviteeUid
                micTypeFlag = data.micTypeFlag
                micNum = data.micNum
                // toByte keeps only the low 8 bits, so a resCode of 300 is sent as 44.
                resCode = data.resCode.toByte()
                reserve = data.reserve
                inviteType = data.inviteType
            }
            .build6()
            .sendForOutcome()
    }.map {
        // it.resCode.toInt sign-extends the byte, so the returned resCode always lies in
        // -128..127; for example, a byte holding 200 reads back as -56.
        MicInviteConfirmAckData(
            sessionId = it.sessionId,
            roomId = it.roomId,
            inviterUid = it.fromUid,
            inviteeUid = it.targetUid,
            micTypeFlag = it.micTypeFlag,
            micNum = it.micNum,
            resCode = it.resCode.toInt(),
            reserve = it.reserve,
            inviteType = it.inviteType,
        )
    }

    /**
     * Sends the invite and waits for its ack, copied into MicInviteAckData, including its ts.
     */
    suspend fun awaitInviteAck(data: MicInviteData) = withContext(DispatcherHolder.dispatcher()) {
        // Same builder flow as the confirm request, but this message carries ts and no resCode.
        ProtoRequest3.Builder(PCS_MicLinkInvite::class, PCS_MicLinkInviteAck::class)
            .request {
                sessionId = data.sessionId
                roomId = data.roomId
                fromUid = data.inviterUid
                targetUid = data.inviteeUid
                micTypeFlag = data.micTypeFlag
                micNum = data.micNum
                ts = data.ts
                reserve = data.reserve
                inviteType = data.inviteType
            }
            .build6()
            .sendForOutcome()
    }.map {
        MicInviteAckData(
            sessionId = it.sessionId,
            roomId = it.roomId,
            inviterUid = it.fromUid,
            inviteeUid = it.targetUid,
            micTypeFlag = it.micTypeFlag,
            micNum = it.micNum,
            ts = it.ts,
            resCode = it.resCode.toInt(),
            reserve = it.reserve,
            inviteType = it.inviteType,
        )
    }

    companion object {
        @JvmField
        val TAG: String = LiveTag.buildKeyedPath("invite_repo", LiveTag.Category.MODULE, "mic_new", "base")

        /**
         * Builds a PCS_MicLinkInviteAck for the given seqId and resCode from the invite data and
         * sends it without awaiting a reply; any failure is only logged.
         */
        fun sendMicInviteAck2(seqId: Int, resCode: Int, data: MicInviteData) {
            // Any exception while creating or filling the message is logged, and the function
            // returns before anything is sent.
            val protocol: IProtocol = try {
                val ack = PCS_MicLinkInviteAck::class.java.newInstance().apply {
                    this.seqId = seqId
                    sessionId = data.sessionId
                    roomId = data.roomId
                    fromUid = data.inviterUid
                    targetUid = data.inviteeUid
                    micTypeFlag = data.micTypeFlag
                    micNum = data.micNum
                    this.resCode = resCode.toByte()
                    ts = data.ts
                    reserve = data.reserve
                    inviteType = data.inviteType
                }
                // The whole ack is logged through its string form before it is sent.
                LogFacade.info(TAG, "sendMicInviteAck(MicInviteData) called, data = $ack")
                ack
            } catch (e: java.lang.Exception) {
                LogFacade.info(TAG, "sendMicInviteAck(MicInviteData) called, send fail!")
                return
            }
            // sendWithDefaultSource returning false is logged with the same text as a build
            // failure, so the two cases cannot be told apart in logs.
            if (!SdkProxyHelper.sendWithDefaultSource(protocol)) {
                LogFacade.info(TAG, "sendMicInviteAck(MicInviteData) called, send fail!")
            }
        }

        /**
         * Follows the same flow as sendMicInviteAck2, but builds a confirm ack, which has no ts
         * field.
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
                    // The resCode is narrowed to a byte in the same way as in the invite ack.
                    this.resCode = resCode.toByte()
                    reserve = data.reserve
                    inviteType = data.inviteType
                }
                LogFacade.info(TAG, "sendMicInviteConfirmAck(MicInviteConfirmData) called, data = $ack")
                ack
            } catch (e: java.lang.Exception) {
                LogFacade.info(TAG, "sendMicInviteConfirmAck(MicInviteConfirmData) called, send fail!")
                return
            }
            if (!SdkProxyHelper.sendWithDefaultSource(protocol)) {
                LogFacade.info(TAG, "sendMicInviteConfirmAck(MicInviteConfirmData) called, send fail!")
            }
        }
    }
}

/** Maps the response of a successful call; a failure passes through unchanged. */
private inline fun <T, R> Result4<T>.map(transform: (T) -> R): Result4<R> = when (this) {
    is Result4.Success -> Result4.Success(transform(data))
    is Result4.Error -> this
}
