/*
 * Holds one publish-comment request and converts it to and from a ByteBuffer in a fixed field
 * order: six ints, three longs, three more ints, eight strings, a string map, then a trailing
 * long. marshall writes that order and unmarshall reads it back in the same order. size() adds up
 * the bytes of the same fields so the caller can size the buffer. Only some fields are public; the
 * private ones change only through unmarshall, setSeq or the two clear methods, and otherwise keep
 * their zero or empty defaults. Adding or reordering a field means changing marshall, unmarshall,
 * size() and toString together.
 */
package sg.dalvadex.live.post.detail.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PublishTiebaCommentReq : IProtocol {

    /**
     * Sequence number, and the first int on the wire; apart from the codec, only setSeq and seq()
     * touch it.
     */
    private var seqId = 0

    private var operateFrom = 0

    private var level = 0

    var gender = 0

    private var commentType = 0

    private var identity = 0

    private var tiebaId = 0L

    var postId: Long = 0

    var commentedId: Long = 0

    private var period = 0

    private var videoWidth = 0

    private var videoHeight = 0

    var preCommentText = ""

    var commentText = ""

    var country = ""

    private var jPic = ""

    private var wpPic = ""

    private var jUrls = ""

    private var wpUrls = ""

    private var videoUrl = ""

    /**
     * Free-form string pairs placed on the wire after videoUrl; linkedMapOf keeps entries in
     * insertion order when iterated.
     */
    val extra: MutableMap<String, String> = linkedMapOf()

    private var taskId = 0L

    /**
     * Resets operateFrom to 0. It has no setter, so it can only hold zero or a value read by
     * unmarshall.
     */
    fun clearOperateFrom() {
        operateFrom = 0
    }

    fun clearCommentType() {
        commentType = 0
    }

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
     * The fixed part is 4*7 + 8*3 + 8 + 4 + 4 = 68 bytes. That equals the nine putInt calls (36
     * bytes) plus the four putLong calls (32 bytes) in marshall, and the strings and map add their
     * encoded sizes. If this total falls short, marshall into a buffer sized from it hits the
     * buffer limit and throws.
     */
    override fun size() =
            4 * 7 + 8 * 3 + ProtoCodec.stringSize(preCommentText) + ProtoCodec.stringSize(commentText) + ProtoCodec.stringSize(country) + ProtoCodec.stringSize(jPic) + ProtoCodec.stringSize(wpPic) + ProtoCodec.stringSize(jUrls) + ProtoCodec.stringSize(wpUrls) + ProtoCodec.stringSize(videoUrl) + ProtoCodec.mapSize(extra) + 8 + 4 + 4

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // Reads fields in exactly the order marshall writes them. A truncated buffer raises
        // BufferUnderflowException, which is rethrown as InvalidProtocolData, and fields read
        // before that point keep their new values.
        try {
            seqId = inByteBuffer.int
            operateFrom = inByteBuffer.int
            level = inByteBuffer.int
            gender = inByteBuffer.int
            commentType = inByteBuffer.int
            identity = inByteBuffer.int
            tiebaId = inByteBuffer.long
            postId = inByteBuffer.long
            commentedId = inByteBuffer.long
            period = inByteBuffer.int
            videoWidth = inByteBuffer.int
            videoHeight = inByteBuffer.int
            preCommentText = ProtoCodec.unmarshallString(inByteBuffer)
            commentText = ProtoCodec.unmarshallString(inByteBuffer)
            country = ProtoCodec.unmarshallString(inByteBuffer)
            jPic = ProtoCodec.unmarshallString(inByteBuffer)
            wpPic = ProtoCodec.unmarshallString(inByteBuffer)
            jUrls = ProtoCodec.unmarshallString(inByteBuffer)
            wpUrls = ProtoCodec.unmarshallString(inByteBuffer)
            videoUrl = ProtoCodec.unmarshallString(inByteBuffer)
            ProtoCodec.unmarshallMap(inByteBuffer, extra, String::class.java, String::class.java)
            // taskId comes last, so a buffer that ends right after the map fails here with
            // InvalidProtocolData.
            taskId = inByteBuffer.long
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        // Writes at the buffer's current position using its current byte order, and returns the
        // same buffer it was given, advanced past the message.
        out.putInt(seqId)
        out.putInt(operateFrom)
        out.putInt(level)
        out.putInt(gender)
        out.putInt(commentType)
        out.putInt(identity)
        out.putLong(tiebaId)
        out.putLong(postId)
        out.putLong(commentedId)
        out.putInt(period)
        out.putInt(videoWidth)
        out.putInt(videoHeight)
        ProtoCodec.marshallString(out, preCommentText)
        ProtoCodec.marshallString(out, commentText)
        ProtoCodec.marshallString(out, country)
        ProtoCodec.marshallString(out, jPic)
        ProtoCodec.marshallString(out, wpPic)
        ProtoCodec.marshallString(out, jUrls)
        ProtoCodec.marshallString(out, wpUrls)
        ProtoCodec.marshallString(out, videoUrl)
        ProtoCodec.marshallMap(out, extra, String::class.java)
        out.putLong(taskId)
        return out
    }

    override fun toString(): String {
        return " PCS_PublishTiebaCommentReq{" +
                "seqId=" +
                seqId +
                "," +
                "operateFrom=" +
                operateFrom +
                "," +
                "level=" +
                level +
                "," +
                "gender=" +
                gender +
                "," +
                "commentType=" +
                commentType +
                "," +
                "identity=" +
                identity +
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
                "period=" +
                period +
                "," +
                "videoWidth=" +
                videoWidth +
                "," +
                "videoHeight=" +
                videoHeight +
                "," +
                "preCommentText=" +
                preCommentText +
                "," +
                "commentText=" +
                commentText +
                "," +
                "country=" +
                country +
                "," +
                "jPic=" +
                jPic +
                "," +
                "wpPic=" +
                wpPic +
                "," +
                "jUrls=" +
                jUrls +
                "," +
                "wpUrls=" +
                wpUrls +
                "," +
                "videoUrl=" +
                videoUrl +
                "," +
                "extra=" +
                extra +
                "," +
                "taskId=" +
                taskId +
                "}"
    }

    companion object {
        const val REGISTER_TIME = "regis_time"

        const val LANG = "lang"

        /**
         * Message type id returned by uri(); the response class uses 320797.
         */
        private const val URI = 320541
    }
}
