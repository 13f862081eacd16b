/*
 * Decodes the fixed-size reply to a comment deletion: it echoes the tieba, post, commented and
 * comment ids and adds a result code. unmarshall fills the fields in wire order, and getResCode,
 * getPostId and getCommentId expose them. Unlike the request, it has no operateFrom, and resCode
 * comes last.
 */
package sg.dalvadex.live.post.detail.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_DelTiebaCommentRes : IProtocol {
    private var commentId: Long = 0
    private var commentedId: Long = 0
    private var postId: Long = 0
    private var resCode = 0
    private var seqId = 0
    private var tiebaId: Long = 0
    fun getResCode(): Int {
        return resCode
    }

    /**
     * The order is seqId, then four longs, then resCode. unmarshall reads the same sequence.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(tiebaId)
        out.putLong(postId)
        out.putLong(commentedId)
        out.putLong(commentId)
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
        // 4 (seqId) + 8 × 4 (ids) + 4 (resCode) = 40 bytes.
        return 40
    }

    override fun toString(): String {
        return (" PCS_DelTiebaCommentRes{" + "seqId=" + seqId + ",tiebaId=" + tiebaId + ",postId=" + postId + ",commentedId=" + commentedId + ",commentId=" + commentId + ",resCode=" + resCode + "}")
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // A short buffer leaves the fields decoded so far set and the rest unchanged, and the
        // caller receives InvalidProtocolData.
        try {
            seqId = inByteBuffer.getInt()
            tiebaId = inByteBuffer.getLong()
            postId = inByteBuffer.getLong()
            commentedId = inByteBuffer.getLong()
            commentId = inByteBuffer.getLong()
            resCode = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return 323357
    }

    /**
     * Returns 0 until unmarshall has run.
     */
    fun getPostId(): Long {
        return postId
    }

    fun getCommentId(): Long {
        return commentId
    }

    companion object {
        private val URI = 323357
    }
}
