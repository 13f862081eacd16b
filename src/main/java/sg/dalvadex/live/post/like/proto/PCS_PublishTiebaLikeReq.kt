/*
 * Request that publishes or cancels a like on a post or comment. It carries ids, a like type, an
 * identity value and a string map of extras, with ByteBuffer encoding through IProtocol. Callers
 * fill postId, commentId and likeType through setters and can reset operateFrom to 0. tiebaId and
 * identity have no setter, so they stay 0 unless unmarshall fills them. marshall and unmarshall
 * use the same field order, and size must match that layout.
 */
package sg.dalvadex.live.post.like.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

public class PCS_PublishTiebaLikeReq : IProtocol {
    private var seqId: Int
    private var operateFrom: Int
    private var tiebaId: Long
    private var postId: Long
    private var commentId: Long
    private var likeType: Int
    private var identity: Int
    private var extra: MutableMap<String, String>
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
        // The fixed part is 40 bytes: four ints (seqId, operateFrom, likeType, identity) at 4
        // bytes each and three longs (tiebaId, postId, commentId) at 8 bytes each, followed by the
        // encoded size of extra.
        return (4 + 4 + 8 + 8 + 8 + 4 + 4
                + ProtoCodec.mapSize(extra))
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(operateFrom)
        out.putLong(tiebaId)
        out.putLong(postId)
        out.putLong(commentId)
        out.putInt(likeType)
        out.putInt(identity)
        ProtoCodec.marshallMap(out, extra, String::class.java)
        return out
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            operateFrom = inByteBuffer.getInt()
            tiebaId = inByteBuffer.getLong()
            postId = inByteBuffer.getLong()
            commentId = inByteBuffer.getLong()
            likeType = inByteBuffer.getInt()
            identity = inByteBuffer.getInt()
            // Decodes into the map created in init rather than replacing it, so getExtra keeps
            // returning the same map object.
            ProtoCodec.unmarshallMap(inByteBuffer, extra, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun toString(): String {
        return " PCS_PublishTiebaLikeReq" + "{seqId=" + seqId + ",operateFrom=" + operateFrom + ",tiebaId=" + tiebaId + ",postId=" + postId + ",commentId=" + commentId + ",likeType=" + likeType + ",identity=" + identity + ",extra=" + extra + "}"
    }

    fun resetOperateFrom() {
        operateFrom = 0
    }

    fun setPostId(postId: Long) {
        this.postId = postId
    }

    fun setLikeType(likeType: Int) {
        this.likeType = likeType
    }

    fun setCommentId(commentId: Long) {
        this.commentId = commentId
    }

    fun getExtra(): Map<String, String> {
        return extra
    }

    companion object {
        private val URI: Int = 321053

        const val REGISTER_TIME: String = "regis_time"

        /**
         * These are the named values for likeType. Cancel is 0, which is also the value init sets,
         * so a request whose likeType is never set goes out as a cancel.
         */
        const val LIKE_TYPE_CANCEL: Int = 0
        const val LIKE_TYPE_ADD: Int = 1
    }

    init {
        seqId = 0
        operateFrom = 0
        tiebaId = 0
        postId = 0
        commentId = 0
        likeType = 0
        identity = 0
        // LinkedHashMap keeps insertion order, so iterating over extra follows the order in which
        // entries were added.
        extra = LinkedHashMap()
    }
}
