/*
 * Carries a bare emoji-use reply of two four-byte integers, seqId then resCode, so size is fixed
 * at 8. marshall and unmarshall write and read that pair in the same order.
 */
package sg.dalvadex.live.protocol.emoji

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_UseEmojiRes : IProtocol {
    /**
     * Only unmarshall assigns this, so a new instance reports 0 until a reply has been decoded.
     */
    var resCode: Int = 0
        private set
    private var seqId: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        return 8
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
        } catch (e: BufferUnderflowException) {
            // A buffer with fewer than eight remaining bytes ends up here as InvalidProtocolData.
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    override fun toString(): String {
        return " PCS_UseEmojiRes{" + "seqId=" + seqId + ",resCode=" + resCode + "}"
    }

    companion object {
        private const val URI: Int = 5129455
    }
}
