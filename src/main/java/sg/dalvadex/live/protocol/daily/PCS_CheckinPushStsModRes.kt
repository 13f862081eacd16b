/*
 * Carries a reply of only a sequence id and a result code, eight bytes in all. resCode has a
 * private setter, so outside this class only unmarshall fills it.
 */
package sg.dalvadex.live.protocol.daily

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_CheckinPushStsModRes : IProtocol {
    private var seqId: Int = 0
    var resCode: Int = 0
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) { seqId = seq }

    /**
     * Two 4-byte ints: seqId and resCode.
     */
    override fun size(): Int = 8

    override fun toString(): String {
        return " PCS_CheckinPushStsModRes{seqId=$seqId,resCode=$resCode}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            // If only the seqId fits in the buffer, seqId is already updated when the underflow is
            // rethrown.
            resCode = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {
        private const val URI = 5128175
    }
}
