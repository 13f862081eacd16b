/*
 * Response to the month-coupon add-diamond show query, under URI 657903. It carries a result code,
 * a show flag and a map from threshold to added diamonds. unmarshall fills these in field order,
 * and MonthCouponAddDiamondShowCallback reads resCode, isShow and the map keys.
 */
package sg.dalvadex.live.recharge.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.HashMap
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryMonthCouponAddDiamondShowRes : IProtocol {
    private var seqId: Int = 0

    /**
     * The setters are private, so outside code only sees values set by unmarshall.
     */
    var resCode: Int = 0
        private set

    var isShow: Int = 0
        private set

    /**
     * This is a val: ProtoCodec fills this same map instance rather than replacing it.
     */
    val threshold2AddDiam: HashMap<Int, Int> = HashMap()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        out.putInt(isShow)
        ProtoCodec.marshallMap(out, threshold2AddDiam, Int::class.javaObjectType)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    override fun size(): Int {
        // Three 4-byte ints give 12 bytes, plus the map's encoded size as ProtoCodec reports it.
        return 12 + ProtoCodec.mapSize(threshold2AddDiam)
    }

    override fun toString(): String {
        return " PCS_QryMonthCouponAddDiamondShowRes{" + "seqId=" + seqId + ",resCode=" + resCode + ",isShow=" + isShow + ",threshold2AddDiam=" + threshold2AddDiam + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            isShow = inByteBuffer.int
            // Keys and values are both decoded as boxed Integer.
            ProtoCodec.unmarshallMap(inByteBuffer, threshold2AddDiam, Int::class.javaObjectType, Int::class.javaObjectType)
        } catch (e: BufferUnderflowException) {
            // Fields read before an underflow, such as resCode, keep their new values.
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    companion object {
        private const val URI: Int = 657903
    }
}
