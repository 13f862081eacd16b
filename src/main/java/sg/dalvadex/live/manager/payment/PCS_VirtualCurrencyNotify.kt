/*
 * Fixed-size notification carrying a sequence id, a type code and a remaining balance, encoded as
 * Int, Short and Long in that order. unmarshall reads the same order back and reports a short
 * buffer as InvalidProtocolData.
 */
package sg.dalvadex.live.manager.payment

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

public class PCS_VirtualCurrencyNotify : IProtocol {

    private var seqId: Int = 0

    /**
     * Only unmarshall can set this and balance, so outside code reads them as received.
     */
    public var type: Short = 0 // short
        private set

    /** 剩余余额 */
    public var balance: Long = 0 // long
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        out.putShort(this.type)
        out.putLong(this.balance)
        return out
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // 14 = 4 (seqId Int) + 2 (type Short) + 8 (balance Long), the exact bytes marshall writes.
        return 14
    }

    override fun toString(): String {
        return " PCS_VirtualCurrencyNotify{" + "seqId=" + this.seqId + ",type=" + this.type + ",balance=" + this.balance + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            // Reads must follow marshall's order, or type and balance would be decoded from the
            // wrong bytes.
            this.seqId = inByteBuffer.int
            this.type = inByteBuffer.short
            this.balance = inByteBuffer.long
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    public override fun uri(): Int {
        return PCS_VirtualCurrencyNotify.URI
    }

    companion object {
        private const val URI = 520684
    }

}
