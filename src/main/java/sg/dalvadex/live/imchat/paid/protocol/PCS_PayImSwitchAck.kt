/*
 * A wire message carrying a paid IM switch acknowledgement. It holds three 32-bit ints, appId,
 * seqId and switchStatus, which unmarshall reads and marshall writes in that same order, using the
 * buffer's current byte order. Only switchStatus is readable from outside, and the sequence is
 * exposed through seq and setSeq.
 */
package sg.dalvadex.live.imchat.paid.protocol

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PayImSwitchAck : IProtocol {
    private var appId: Int = 0
    private var seqId: Int = 0
    var switchStatus: Int = 0
        private set

    override fun uri(): Int = URI

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // A buffer shorter than 12 bytes throws BufferUnderflowException, which is rethrown as
        // InvalidProtocolData. Fields read before the failure keep their new values.
        try {
            appId        = inByteBuffer.int
            seqId        = inByteBuffer.int
            switchStatus = inByteBuffer.int
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(appId)
        out.putInt(seqId)
        out.putInt(switchStatus)
        return out
    }

    /**
     * Twelve bytes, one int for each of the three putInt calls in marshall.
     */
    override fun size(): Int = 4 + 4 + 4

    override fun seq(): Int    = seqId
    override fun setSeq(s: Int) { seqId = s }

    override fun toString(): String =
        " PCS_PayImSwitchAck{appId=$appId,seqId=$seqId,switchStatus=$switchStatus}"

    companion object {
        private const val URI = 1050016
    }
}
