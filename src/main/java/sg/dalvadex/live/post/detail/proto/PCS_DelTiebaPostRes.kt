/*
 * Decodes the reply to a post deletion: seqId, the tieba and post ids as longs, and an int result
 * code, in that order. getResCode and getPostId read the decoded values, and marshall writes the
 * same 24-byte layout back out.
 */
package sg.dalvadex.live.post.detail.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_DelTiebaPostRes : IProtocol {
    private var postId: Long = 0
    private var resCode = 0
    private var seqId = 0
    private var tiebaId: Long = 0
    fun getResCode(): Int {
        return resCode
    }

    /**
     * The write order seqId, tiebaId, postId, resCode matches unmarshall.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(tiebaId)
        out.putLong(postId)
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
        // 4 (seqId) + 8 (tiebaId) + 8 (postId) + 4 (resCode) = 24.
        return 24
    }

    override fun toString(): String {
        return (" PCS_DelTiebaPostRes{" + "seqId=" + seqId + ",tiebaId=" + tiebaId + ",postId=" + postId + ",resCode=" + resCode + "}")
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            // A truncated buffer leaves earlier fields set and later ones unchanged, reported as
            // InvalidProtocolData.
            seqId = inByteBuffer.getInt()
            tiebaId = inByteBuffer.getLong()
            postId = inByteBuffer.getLong()
            resCode = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return 322845
    }

    fun getPostId(): Long {
        return postId
    }

    companion object {
        private val URI = 322845
    }
}
