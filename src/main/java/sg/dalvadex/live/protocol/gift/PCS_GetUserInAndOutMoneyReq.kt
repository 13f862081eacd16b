/*
 * Request for one user's money totals, keyed by uid: setUid and setSeq fill the two fields,
 * marshall writes seqId then uid, and unmarshall reads them in that order, while size gives the
 * fixed wire length.
 */
package sg.dalvadex.live.protocol.gift

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetUserInAndOutMoneyReq : IProtocol {

    companion object {
        private const val URI = 348141
    }

    private var seqId: Int = 0
    private var uid: Long = 0

    fun setUid(uid: Long) {
        this.uid = uid
    }

    override fun uri(): Int = URI

    override fun seq(): Int = seqId

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        // uid goes out as an 8-byte Long after the 4-byte seqId, so reordering here would also
        // require changing unmarshall.
        out.putLong(uid)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            uid = inByteBuffer.getLong()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        // 4 bytes for seqId plus 8 for uid.
        return 12
    }

    override fun toString(): String {
        val sb = StringBuilder(" PCS_GetUserInAndOutMoneyReq{")
        sb.append("seqId=").append(seqId)
        sb.append(",uid=").append(uid)
        sb.append("}")
        return sb.toString()
    }
}
