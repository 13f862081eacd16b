/*
 * Encodes and decodes a request to delete one comment as a fixed 40-byte message. Callers set
 * commentId, commentedId and postId directly, since those properties are public. marshall writes
 * two ints followed by four longs, and unmarshall reads them back in the same order.
 */
package sg.dalvadex.live.post.detail.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_DelTiebaCommentReq : IProtocol {
    /**
     * Public var with no custom accessor, so it is set by plain assignment before marshall.
     */
    var commentId: Long = 0
    var commentedId: Long = 0
    private var operateFrom: Int = 0
    var postId: Long = 0
    private var seqId = 0
    /**
     * Private with no setter, so a request built locally sends 0 here unless unmarshall has filled
     * it.
     */
    private var tiebaId: Long = 0

    /**
     * Writes seqId, operateFrom, tiebaId, postId, commentedId, commentId, in the same order
     * unmarshall reads them.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(operateFrom)
        out.putLong(tiebaId)
        out.putLong(postId)
        out.putLong(commentedId)
        out.putLong(commentId)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // Constant because every field is primitive: 4 + 4 + 8 × 4 = 40. Adding a field means
        // changing this value.
        return 40
    }

    override fun toString(): String {
        return (" PCS_DelTiebaCommentReq{" + "seqId=" + seqId + ",operateFrom=" + operateFrom + ",tiebaId=" + tiebaId + ",postId=" + postId + ",commentedId=" + commentedId + ",commentId=" + commentId + "}")
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            operateFrom = inByteBuffer.getInt()
            tiebaId = inByteBuffer.getLong()
            postId = inByteBuffer.getLong()
            commentedId = inByteBuffer.getLong()
            commentId = inByteBuffer.getLong()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return 323101
    }

    fun resetOperateFrom() {
        this.operateFrom = 0
    }

    companion object {
        private val URI = 323101
    }
}
