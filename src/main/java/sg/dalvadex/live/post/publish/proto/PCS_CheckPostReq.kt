/*
 * Request message carrying a post's title, text, URL string, post type and an extra string map,
 * written to and read from a ByteBuffer in one fixed field order. marshall, unmarshall and size
 * must list the same fields in the same order and widths, or every field after the first mismatch
 * is misread. Only text and postType have setters here, so title, jUrls and extra stay empty
 * unless unmarshall fills them.
 */
package sg.dalvadex.live.post.publish.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_CheckPostReq : IProtocol {
    private var seqId: Int = 0
    private var title = ""
    private var text = ""
    private var jUrls: String = ""
    private var postType: Int = 0
    private var extra = mutableMapOf<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        ProtoCodec.marshallString(out, title)
        ProtoCodec.marshallString(out, text)
        ProtoCodec.marshallString(out, jUrls)
        out.putInt(postType)
        ProtoCodec.marshallMap(out, extra, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // Two 4-byte ints (seqId and postType) plus the codec's encoded sizes of the three strings
        // and the map; marshall needs at least this much room left in out.
        return 4 + ProtoCodec.stringSize(title) + ProtoCodec.stringSize(text) + ProtoCodec.stringSize(jUrls) + 4 + ProtoCodec.mapSize(extra)
    }

    override fun toString(): String {
        return " PCS_CheckPostReq{seqId=$seqId," +
                "title=$title," +
                "text=$text," +
                "jUrls=$jUrls," +
                "postType=$postType," +
                "extra=$extra}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            title = ProtoCodec.unmarshallString(inByteBuffer)
            text = ProtoCodec.unmarshallString(inByteBuffer)
            jUrls = ProtoCodec.unmarshallString(inByteBuffer)
            postType = inByteBuffer.getInt()
            ProtoCodec.unmarshallMap(inByteBuffer, extra, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun setPostType(postType: Int) {
        this.postType = postType
    }

    fun setText(text: String) {
        this.text = text
    }

    companion object {
        private const val URI = 330781
    }
}
