/*
 * Request that carries only its sequence number: marshall writes seqId as one Int, unmarshall
 * reads it back and size reports those 4 bytes, so setSeq is the only way to fill it before
 * marshalling.
 */
package sg.dalvadex.live.protocol.gift

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.StringJoiner
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetFollowGiftIdReq : IProtocol {

    companion object {
        private const val URI = 348653
    }

    private var seqId: Int = 0

    override fun uri(): Int = URI

    override fun seq(): Int = seqId

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            // Only a short buffer is turned into InvalidProtocolData, and seqId keeps its old
            // value when the read fails.
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int = 4

    override fun toString(): String {
        return StringJoiner.joinWithInt(" PCS_GetFollowGiftIdReq{seqId=", seqId, "}")
    }
}
