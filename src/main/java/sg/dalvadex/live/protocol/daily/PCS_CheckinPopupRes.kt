/*
 * Carries the check-in popup reply: a sequence id, a result code, a count of continuous days, then
 * a list of RewardData. Three fixed 4-byte ints come before the list, so size starts at 12 and
 * adds the list's encoded length. marshall and unmarshall use the same field order and must stay
 * in step.
 */
package sg.dalvadex.live.protocol.daily

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.ArrayList
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_CheckinPopupRes : IProtocol {
    private var seqId: Int = 0
    var resCode: Int = 0
        private set
    var continuousDays: Int = 0
        private set
    /**
     * Starts as an empty ArrayList, and unmarshall passes this same instance to readList to be
     * filled.
     */
    var rewardList: List<RewardData> = ArrayList()
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        out.putInt(continuousDays)
        ProtoCodec.writeList(out, rewardList, RewardData::class.java)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) { seqId = seq }

    override fun size(): Int = 12 + ProtoCodec.listSize(rewardList)

    override fun toString(): String {
        return " PCS_CheckinPopupRes{seqId=$seqId,resCode=$resCode,continuousDays=$continuousDays,rewardList=$rewardList}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            continuousDays = inByteBuffer.getInt()
            // The list is read last, after the three ints. A truncated list still leaves seqId,
            // resCode and continuousDays set from the buffer.
            ProtoCodec.readList(inByteBuffer, rewardList, RewardData::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {
        private const val URI = 5127151
    }
}
