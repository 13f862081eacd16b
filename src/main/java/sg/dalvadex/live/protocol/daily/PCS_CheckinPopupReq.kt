/*
 * Encodes a request whose only content is its sequence id, so the whole message is one 4-byte int.
 * size returns that fixed 4, and unmarshall reads back only that int.
 */
package sg.dalvadex.live.protocol.daily

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_CheckinPopupReq : IProtocol {
    private var seqId: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) { seqId = seq }

    override fun size(): Int = 4

    override fun toString(): String {
        return " PCS_CheckinPopupReq{seqId=$seqId}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            // A buffer with fewer than four remaining bytes underflows here, and the underflow is
            // rethrown as InvalidProtocolData.
            seqId = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {
        private const val URI = 5126895
    }
}
