/*
 * Response to a like publish request, decoded from a ByteBuffer into a sequence id, the three
 * target ids and a result code. Getters expose resCode, postId and commentId; the fields are only
 * filled by unmarshall. The layout puts resCode last, after the ids, unlike the batch list
 * response where it follows seqId. marshall and unmarshall must therefore both keep this exact
 * order.
 */
package sg.dalvadex.live.post.like.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

public class PCS_PublishTiebaLikeRes : IProtocol {
    private var seqId = 0
    private var tiebaId: Long = 0
    private var postId: Long = 0
    private var commentId: Long = 0
    private var resCode = 0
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
        // Fixed at 32 bytes: two 4-byte ints and three 8-byte longs, with no variable-length
        // field.
        return 4 + 8 + 8 + 8 + 4
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(tiebaId)
        out.putLong(postId)
        out.putLong(commentId)
        out.putInt(resCode)
        return out
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            tiebaId = inByteBuffer.getLong()
            postId = inByteBuffer.getLong()
            commentId = inByteBuffer.getLong()
            resCode = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun toString(): String {
        return " PCS_PublishTiebaLikeRes" + "{seqId=" + seqId + ",tiebaId=" + tiebaId + ",postId=" + postId + ",commentId=" + commentId + ",resCode=" + resCode + "}"
    }

    fun getResCode(): Int {
        return resCode
    }

    fun getPostId(): Long {
        return postId
    }

    fun getCommentId(): Long {
        return commentId
    }

    companion object {
        private val URI: Int = 321309
    }
}
