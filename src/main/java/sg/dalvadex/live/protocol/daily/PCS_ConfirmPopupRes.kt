/*
 * Carries the confirmation reply: a sequence id, a result code, then one embedded RewardData. No
 * length is written before the reward, so its bytes are exactly what RewardData's own marshall
 * produces and what its unmarshall consumes.
 */
package sg.dalvadex.live.protocol.daily

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_ConfirmPopupRes : IProtocol {
    private var seqId: Int = 0
    var resCode: Int = 0
        private set
    var reward: RewardData = RewardData()
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        reward.marshall(out)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) { seqId = seq }

    /**
     * 8 for the two ints, plus the size that RewardData reports for itself.
     */
    override fun size(): Int = 8 + reward.size()

    override fun toString(): String {
        return " PCS_ConfirmPopupRes{seqId=$seqId,resCode=$resCode,reward=$reward}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            // Decoding is delegated to the existing reward instance, which is updated in place
            // rather than replaced. Any BufferUnderflowException escaping it is also rethrown as
            // InvalidProtocolData.
            reward.unmarshall(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {
        private const val URI = 5127663
    }
}
