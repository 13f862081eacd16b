/*
 * Encodes a request made of a sequence id, a uid and a one-byte oprType, in that order on the
 * wire. uid and oprType are public mutable properties, so callers set them before marshall. seqId
 * is set through setSeq.
 */
package sg.dalvadex.live.protocol.daily

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_CheckinPushStsModReq : IProtocol {
    var uid: Int = 0
    var oprType: Byte = 0
    private var seqId: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(uid)
        out.put(oprType)
        return out
    }

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) { seqId = seq }

    /**
     * 4 bytes for seqId plus 4 for uid plus 1 for oprType gives 9.
     */
    override fun size(): Int = 9

    override fun toString(): String {
        return " PCS_CheckinPushStsModReq{seqId=$seqId,uid=$uid,oprType=$oprType}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            uid = inByteBuffer.getInt()
            // get reads a single byte, matching the single-byte put in marshall. Reading an int
            // here would consume three bytes beyond the message.
            oprType = inByteBuffer.get()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {
        private const val URI = 5127919
    }
}
