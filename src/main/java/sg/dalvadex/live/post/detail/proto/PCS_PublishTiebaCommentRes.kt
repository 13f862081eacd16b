/*
 * Holds the reply to a publish-comment request and converts it to and from a ByteBuffer in this
 * order: seqId, four longs, resCode, then a string map. Outside code can read commentId and
 * resCode, but only unmarshall sets them. marshall, unmarshall and size() must keep the same field
 * order and widths.
 */
package sg.dalvadex.live.post.detail.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PublishTiebaCommentRes : IProtocol {

    private var seqId = 0

    private var tiebaId = 0L

    private var postId = 0L

    private var commentedId = 0L

    var commentId = 0L
        private set

    var resCode = 0
        private set

    val extra: MutableMap<String, String> = linkedMapOf()

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun uri(): Int {
        return URI
    }

    /**
     * The fixed part is 4*2 + 8*3 + 8 = 40 bytes. That covers two ints (seqId and resCode) and
     * four longs (tiebaId, postId, commentedId and commentId), and the map's encoded size is added
     * on top.
     */
    override fun size() =
            4 * 2 + 8 * 3 + ProtoCodec.mapSize(extra) + 8

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // The map is read last, after resCode. An underflow anywhere is rethrown as
        // InvalidProtocolData, with the earlier fields already assigned.
        try {
            seqId = inByteBuffer.int
            tiebaId = inByteBuffer.long
            postId = inByteBuffer.long
            commentedId = inByteBuffer.long
            commentId = inByteBuffer.long
            resCode = inByteBuffer.int
            ProtoCodec.unmarshallMap(inByteBuffer, extra, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(tiebaId)
        out.putLong(postId)
        out.putLong(commentedId)
        out.putLong(commentId)
        out.putInt(resCode)
        ProtoCodec.marshallMap(out, extra, String::class.java)
        return out
    }

    override fun toString(): String {
        return " PCS_PublishTiebaCommentRes{" +
                "seqId=" +
                seqId +
                "," +
                "tiebaId=" +
                tiebaId +
                "," +
                "postId=" +
                postId +
                "," +
                "commentedId=" +
                commentedId +
                "," +
                "commentId=" +
                commentId +
                "," +
                "resCode=" +
                resCode +
                "," +
                "extra=" +
                extra +
                "}"
    }

    companion object {
        private const val URI = 320797
    }
}
