/*
 * Request message holding a sequence id, a count and a string cursor, encoded to and decoded from
 * a ByteBuffer through the IProtocol methods. marshall writes seqId, count and cursor in that
 * order, and unmarshall reads them back in the same order. size reports how many bytes marshall
 * will need. A buffer that runs out during decoding is reported as InvalidProtocolData.
 */
package sg.dalvadex.live.post.like.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

public class PCS_BatchGetTiebaPostLikeListReq : IProtocol {
    private var seqId = 0
    var count = 0
    var cursor: String? = ""
    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun uri(): Int {
        return URI
    }

    override fun size(): Int {
        // Two 4-byte ints plus the encoded length of cursor; this sum has to change together with
        // marshall whenever a field is added or removed.
        return (4 + 4 + ProtoCodec.stringSize(cursor))
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(count)
        ProtoCodec.marshallString(out, cursor)
        return out
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            count = inByteBuffer.getInt()
            cursor = ProtoCodec.unmarshallString(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun toString(): String {
        return " PCS_BatchGetTiebaPostLikeListReq" + "{seqId=" + seqId + ",count=" + count + ",cursor=" + cursor + "}"
    }

    fun resetCount(count: Int) {
        this.count = count
    }

    companion object {
        private val URI: Int = 325149
    }
}
