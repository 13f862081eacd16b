/*
 * Encodes a request whose whole body is its sequence id, a single 4-byte int. marshall, size and
 * unmarshall all agree on that one field, so adding a field means updating all three together.
 */
package sg.dalvadex.live.protocol.daily

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_ConfirmPopupReq : IProtocol {
    private var seqId: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) { seqId = seq }

    override fun size(): Int = 4

    override fun toString(): String {
        return " PCS_ConfirmPopupReq{seqId=$seqId}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            // Fewer than four remaining bytes cause an underflow, which is rethrown as
            // InvalidProtocolData.
            seqId = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {
        private const val URI = 5127407
    }
}
