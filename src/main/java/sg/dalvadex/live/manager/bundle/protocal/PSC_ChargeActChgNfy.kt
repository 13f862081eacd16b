/*
 * Notification message that carries only its 4-byte sequence id, so marshall writes 4 bytes and
 * size reports 4. No other fields are sent or read, so receiving the message is all it tells.
 */
package sg.dalvadex.live.manager.bundle.protocal

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PSC_ChargeActChgNfy : IProtocol {

    companion object {
        private const val URI = 5130479
    }

    var seqId = 0
        private set

    override fun uri(): Int = 5130479

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)

        return out
    }

    override fun size(): Int {
        return 4
    }

    /**
     * A buffer with fewer than 4 bytes left raises an underflow, which is rethrown as
     * InvalidProtocolData.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try
        {
            this.seqId = inByteBuffer.getInt()

        }
        catch (e : BufferUnderflowException) { throw InvalidProtocolData(e) }

    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    override fun seq(): Int {
        return this.seqId
    }


    override fun toString(): String {
        return " PSC_ChargeActChgNfy{"+"seqId=" + this.seqId+"}".trimIndent()+""
    }

}
