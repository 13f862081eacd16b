/*
 * Sends only a sequence id under its own URI. The body is a single 4-byte int, so size is a fixed
 * 4, and unmarshall throws InvalidProtocolData when fewer than 4 bytes remain.
 */
package sg.dalvadex.live.pk.guest.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetGuestTeamPkRuleReq : IProtocol {
    companion object {
        private const val URI = 660719
    }

    var seqId = 0

    override fun uri(): Int {
        return URI
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        return out
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        var size = 4
        return size
    }

    override fun toString(): String {
        return toString(StringBuilder()).toString()
    }

    /**
     * Appends to the given builder and returns it, the same shape as toString(StringBuilder) in
     * the other messages, so the output can be chained into a larger string.
     */
    fun toString(sb: StringBuilder): StringBuilder {
        sb.append(" PCS_GetGuestTeamPkRuleReq{")
        sb.append("seqId=$seqId")
        sb.append("").append("}")
        return sb
    }
}
