/*
 * Request for the month-coupon add-diamond show query, sent under URI 657647. It is encoded as
 * four ints in the order seqId, apkVersion, clientVersion, inviteUid. unmarshall reads them back
 * in the same order, and size reports the fixed length.
 */
package sg.dalvadex.live.recharge.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryMonthCouponAddDiamondShowReq : IProtocol {
    private var seqId: Int = 0
    /**
     * Apart from seqId, which setSeq also sets, only unmarshall assigns these.
     */
    private var apkVersion: Int = 0
    private var clientVersion: Int = 0
    private var inviteUid: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(apkVersion)
        out.putInt(clientVersion)
        out.putInt(inviteUid)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    override fun size(): Int {
        // Four 4-byte ints give 16 bytes. This must change if marshall writes more fields.
        return 16
    }

    public override fun toString(): String {
        // seqId is shown as unsigned, so -1 prints as 4294967295.
        return " PCS_QryMonthCouponAddDiamondShowReq{" + "seqId=" + (seqId.toLong() and 0xFFFFFFFFL) + ",apkVersion=" + apkVersion + ",clientVersion=" + clientVersion + ",inviteUid=" + inviteUid +
        "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            apkVersion = inByteBuffer.int
            clientVersion = inByteBuffer.int
            inviteUid = inByteBuffer.int
        } catch (e: BufferUnderflowException) {
            // A buffer shorter than 16 bytes surfaces as InvalidProtocolData. Fields read before
            // the shortfall keep their new values.
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    companion object {
        private const val URI: Int = 657647
    }
}
