/*
 * Builds the request for the chat group list, which carries only a sequence id and a single-byte
 * flag. On the wire it is five bytes: the 4-byte seqId followed by the flag byte, matching size.
 */
package sg.dalvadex.live.protocol.chat

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PullChatGroupReq : IProtocol {
    var isMiddleEastUrl: Byte = 0
    private var seqId: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        // put writes the flag as one raw byte, which is the fifth byte that size counts.
        out.put(isMiddleEastUrl)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) { seqId = seq }

    /**
     * 4 bytes of seqId plus 1 flag byte.
     */
    override fun size(): Int = 5

    override fun toString(): String {
        return " PCS_PullChatGroupReq{seqId=$seqId,isMiddleEastUrl=$isMiddleEastUrl}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            isMiddleEastUrl = inByteBuffer.get()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {
        private const val URI = 2502537
    }
}
