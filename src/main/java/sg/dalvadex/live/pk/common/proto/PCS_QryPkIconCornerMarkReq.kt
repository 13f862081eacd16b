package sg.dalvadex.live.pk.common.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/** Asks for the PK mode icons' corner marks of a room; answered by PCS_QryPkIconCornerMarkRes. */
class PCS_QryPkIconCornerMarkReq : IProtocol {
    var seqId: Int = 0
    var roomId: Long = 0
    var anchorUid: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(roomId)
        out.putInt(anchorUid)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int = 4 + 8 + 4

    override fun toString(): String =
        "PCS_QryPkIconCornerMarkReq{seqId=$seqId, roomId=$roomId, anchorUid=$anchorUid}"

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            roomId = inByteBuffer.getLong()
            anchorUid = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {
        // URI: not in the first commit
        const val URI = 0
    }
}
