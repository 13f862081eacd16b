/*
 * Request naming an emoji tab and a version. Its body is fixed-size, so marshall, unmarshall and
 * size() deal only with two ints and a long, in the order seqId, tabId, version.
 */
package sg.dalvadex.live.protocol.emoji

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_EmojiListByTabIdReq : IProtocol {
    private var seqId: Int = 0

    var tabId: Int = 0

    var version: Long = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId).putInt(this.tabId).putLong(this.version)
        return out
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // Two ints and a long give 4 + 4 + 8 = 16 bytes, with no variable-length part.
        return 4 + 4 + 8
    }

    override fun toString(): String {
        return "" + " PCS_EmojiListByTabIdReq{seqId=" + this.seqId + ",tabId=" + this.tabId + ",version=" + this.version + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.getInt()
            this.tabId = inByteBuffer.getInt()
            // version is read with getLong, so a buffer holding only the two ints underflows here
            // and becomes InvalidProtocolData.
            this.version = inByteBuffer.getLong()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    companion object {
        private const val URI = 5128687
    }
}
