/*
 * Asks for the current progress of a host's guest team PK. Four ints go out in the order seqId,
 * hostUid, version, supportPrepare, and unmarshall reads them back in that order, so size is a
 * fixed 16 bytes.
 */
package sg.dalvadex.live.pk.guest.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetGuestTeamPkProgressReq : IProtocol {
    companion object {
        private const val URI = 770287
    }

    var seqId = 0
    var hostUid = 0
    /**
     * version and supportPrepare start at 1 and are sent as they are unless a caller overwrites
     * them before marshall.
     */
    var version = 1
    var supportPrepare = 1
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
        out.putInt(hostUid)
        out.putInt(version)
        out.putInt(supportPrepare)
        return out
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // A truncated buffer turns into InvalidProtocolData; fields read before the shortfall keep
        // their new values.
        try {
            seqId = inByteBuffer.int
            hostUid = inByteBuffer.int
            version = inByteBuffer.int
            supportPrepare = inByteBuffer.int
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        var size = 16
        return size
    }

    override fun toString(): String {
        return toString(StringBuilder()).toString()
    }

    fun toString(sb: StringBuilder): StringBuilder {
        sb.append(" PCS_GetGuestTeamPkProgressReq{")
        sb.append("seqId=$seqId")
        sb.append(",hostUid=$hostUid")
        sb.append(",version=$version")
        sb.append(",supportPrepare=$supportPrepare")
        sb.append("").append("}")
        return sb
    }
}
