/*
 * Builds and parses the request for a batch of comments on one post, encoded as a flat little
 * message on a ByteBuffer. Callers set the post, cursor, sort, tab and count through the setters
 * and may add keys to the lists returned by the getters before sending. marshall writes every
 * field in one fixed order, unmarshall reads them back in that same order, and size() must add up
 * exactly the bytes marshall writes. seq() and setSeq() carry the sequence number, which is always
 * the first int on the wire.
 */
package sg.dalvadex.live.post.detail.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_BatchGetTiebaCommentReq : IProtocol {
    private var count: Int = 0
    private var postId: Long = 0
    private var seqId: Int = 0
    private var sortType: Int = 0
    private var tabType: Int = 0
    /**
     * Starts empty and is written with ProtoCodec's string encoding, so its share of size() comes
     * from stringSize rather than a fixed count.
     */
    private var cursor = ""
    /**
     * Declared val so getCommentKeys and getUserKeys hand out this same instance; callers add keys
     * in place, and unmarshall passes it to ProtoCodec instead of replacing it.
     */
    private val commentKeys = mutableListOf<Short>()
    private val userKeys = mutableListOf<String>()
    private var ext = mutableMapOf<String, String>()
    fun setCursor(cursor: String) {
        this.cursor = cursor
    }

    fun setPostId(postId: Long) {
        this.postId = postId
    }

    /**
     * sortType starts at 0, and this is the only setter for it, so the only values a locally built
     * request can send are 0 and 1.
     */
    fun setSortTypeDefault() {
        this.sortType = 1
    }

    /**
     * tabType already starts at 0, so calling this changes something only after unmarshall has
     * overwritten the field.
     */
    fun setTabTypeDefault() {
        this.tabType = 0
    }

    /**
     * The write order is seqId, postId, tabType, count, sortType, cursor, commentKeys, userKeys,
     * ext, which unmarshall mirrors. The out buffer needs at least size() bytes remaining, or
     * ByteBuffer throws BufferOverflowException. The same buffer is returned, positioned past the
     * message.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(postId)
        out.putInt(tabType)
        out.putInt(count)
        out.putInt(sortType)
        ProtoCodec.marshallString(out, cursor)
        ProtoCodec.marshallList(out, commentKeys, java.lang.Short::class.java)
        ProtoCodec.marshallList(out, userKeys, String::class.java)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // 24 is the fixed part: seqId 4 + postId 8 + tabType 4 + count 4 + sortType 4. The rest
        // varies with the cursor length and the collection contents.
        return (24 + ProtoCodec.stringSize(cursor) + ProtoCodec.listSize(commentKeys) + ProtoCodec.listSize(userKeys) + ProtoCodec.mapSize(ext))
    }

    override fun toString(): String {
        return (" PCS_BatchGetTiebaCommentReq{" + "seqId=" + seqId + ",postId=" + postId + ",tabType=" + tabType + ",count=" + count + ",sortType=" + sortType + ",cursor=" + cursor + ",commentKeys=" + commentKeys + ",userKeys=" + userKeys + ",ext=" + ext + "}")
    }

    // The argument is ignored; the count is always 50.
    fun setDefaultCount(count: Int) {
        this.count = 50
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // If the buffer runs short partway, the fields read so far keep their new values while the
        // later ones keep their old ones, and the error surfaces as InvalidProtocolData.
        try {
            seqId = inByteBuffer.getInt()
            postId = inByteBuffer.getLong()
            tabType = inByteBuffer.getInt()
            // count is taken from the wire as is; only setDefaultCount forces it to 50.
            count = inByteBuffer.getInt()
            sortType = inByteBuffer.getInt()
            cursor = ProtoCodec.unmarshallString(inByteBuffer)
            ProtoCodec.unmarshallList(inByteBuffer, commentKeys, java.lang.Short::class.java)
            ProtoCodec.unmarshallList(inByteBuffer, userKeys, String::class.java)
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return 324637
    }

    fun getUserKeys(): MutableList<String> {
        return userKeys
    }

    fun getCommentKeys(): MutableList<Short> {
        return commentKeys
    }

    companion object {
        private val URI = 324637
    }
}
