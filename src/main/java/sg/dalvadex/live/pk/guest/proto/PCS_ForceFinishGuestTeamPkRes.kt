/*
 * Carries the reply to the force-finish request: the echoed sequence id and a result code. Both
 * are plain 4-byte ints, written and read in the same order, so size is a fixed 8 bytes.
 */
package sg.dalvadex.live.pk.guest.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_ForceFinishGuestTeamPkRes : IProtocol {
    companion object {
        private const val URI = 772079
    }

    var seqId = 0
    var resCode = 0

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
        out.putInt(resCode)
        return out
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // If the buffer runs short, the underflow is rethrown as InvalidProtocolData, and any
        // field read before that keeps its new value.
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        var size = 8
        return size
    }

    override fun toString(): String {
        return toString(StringBuilder()).toString()
    }

    fun toString(sb: StringBuilder): StringBuilder {
        sb.append(" PCS_ForceFinishGuestTeamPkRes{")
        sb.append("seqId=$seqId")
        sb.append(",resCode=$resCode")
        sb.append("").append("}")
        return sb
    }
}
