/*
 * A wire message requesting the paid IM switch state. It carries two 32-bit ints, appId then
 * seqId, in the buffer's current byte order. appId stays 0 until resetAppId or unmarshall sets it,
 * so callers set it before marshalling.
 */
package sg.dalvadex.live.imchat.paid.protocol

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PayImSwitchReq : IProtocol {
    private var appId: Int = 0
    private var seqId: Int = 0

    override fun uri(): Int = URI

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            appId = inByteBuffer.int
            seqId = inByteBuffer.int
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    fun resetAppId() {
        // Overwrites any appId read by unmarshall.
        appId = 126
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(appId)
        out.putInt(seqId)
        return out
    }

    /**
     * Eight bytes, matching the two putInt calls in marshall.
     */
    override fun size(): Int = 4 + 4

    override fun seq(): Int    = seqId
    override fun setSeq(s: Int) { seqId = s }

    override fun toString(): String = " PCS_PayImSwitchReq{appId=$appId,seqId=$seqId}"

    companion object {
        private const val URI = 1049760
    }
}
