/*
 * Response carrying a status code and two Long money totals for a uid. unmarshall fills the fields
 * in wire order, and the public getters for resCode, inMoney and outMoney expose them read-only,
 * since their setters are private and only unmarshall assigns them; uid is decoded and printed but
 * has no getter.
 */
package sg.dalvadex.live.protocol.gift

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetUserInAndOutMoneyRes : IProtocol {

    companion object {
        private const val URI = 348397
    }

    private var seqId: Int = 0
    var resCode: Int = 0
        private set
    private var uid: Long = 0
    var inMoney: Long = 0
        private set
    var outMoney: Long = 0
        private set

    override fun uri(): Int = URI

    override fun seq(): Int = seqId

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        out.putLong(uid)
        out.putLong(inMoney)
        out.putLong(outMoney)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            uid = inByteBuffer.getLong()
            inMoney = inByteBuffer.getLong()
            outMoney = inByteBuffer.getLong()
        } catch (e: BufferUnderflowException) {
            // A buffer shorter than 32 bytes fails here, and fields read before the shortfall keep
            // their new values.
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        // seqId 4 + resCode 4 + uid 8 + inMoney 8 + outMoney 8 = 32 bytes.
        return 32
    }

    override fun toString(): String {
        val sb = StringBuilder(" PCS_GetUserInAndOutMoneyRes{")
        sb.append("seqId=").append(seqId)
        sb.append(",resCode=").append(resCode)
        sb.append(",uid=").append(uid)
        sb.append(",inMoney=").append(inMoney)
        sb.append(",outMoney=").append(outMoney)
        sb.append("}")
        return sb.toString()
    }
}
