/*
 * Request whose only body field is the sequence id, so marshall and unmarshall each move one int
 * and size() is a constant 4 bytes.
 */
package sg.dalvadex.live.protocol.emoji

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryEmojiTabReq : IProtocol {
    private var seqId = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        return out
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        return 4
    }

    override fun toString(): String {
        return "" + " PCS_QryEmojiTabReq{seqId=" + this.seqId + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            // An empty buffer, or one shorter than 4 bytes, underflows here and is rethrown as
            // InvalidProtocolData.
            this.seqId = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    /**
     * Unlike seq(), this value is fixed per class and is not written into the body by marshall.
     */
    override fun uri(): Int {
        return URI
    }

    companion object {
        private const val URI = 5129967
    }
}
