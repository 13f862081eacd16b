/*
 * Encodes and decodes the force-finish request for a guest team PK, identified by hostUid and pkId
 * and carrying a reason code. marshall and unmarshall use one field order: three ints, then the
 * pkId string. size must stay equal to the bytes marshall writes. A short buffer on read surfaces
 * as InvalidProtocolData.
 */
package sg.dalvadex.live.pk.guest.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_ForceFinishGuestTeamPkReq : IProtocol {
    companion object {
        private const val URI = 771823
    }

    var hostUid = 0
    var seqId = 0
    var reason = 0
    var pkId = ""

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
        out.putInt(hostUid)
        out.putInt(seqId)
        out.putInt(reason)
        ProtoCodec.writeString(out, pkId)
        return out
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            hostUid = inByteBuffer.int
            seqId = inByteBuffer.int
            reason = inByteBuffer.int
            pkId = ProtoCodec.readString(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        // Twelve bytes cover the three 4-byte ints; ProtoCodec adds the encoded length of pkId.
        var size = 12
        size += ProtoCodec.stringSize(pkId)
        return size
    }

    override fun toString(): String {
        return toString(StringBuilder()).toString()
    }

    /**
     * Appends to the given builder and returns it, so the output can be chained into a larger
     * string.
     */
    fun toString(sb: StringBuilder): StringBuilder {
        sb.append(" PCS_ForceFinishGuestTeamPkReq{")
        sb.append("hostUid=$hostUid")
        sb.append(",seqId=$seqId")
        sb.append(",reason=$reason")
        sb.append(",pkId=$pkId")
        sb.append("").append("}")
        return sb
    }
}
