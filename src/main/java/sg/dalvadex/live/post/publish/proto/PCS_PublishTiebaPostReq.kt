/*
 * Request message for publishing a post. It holds numeric fields, post content strings, media URL
 * strings, an extra map, a music share string and a list of short keys. marshall writes them in
 * one fixed order, unmarshall reads them back in that same order and size adds up their encoded
 * lengths, so any added or moved field must change all three together. Callers fill only some
 * fields through the setters and getExtra; the rest keep their zero or empty defaults unless
 * unmarshall fills the object.
 */
package sg.dalvadex.live.post.publish.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PublishTiebaPostReq : IProtocol {
    private var seqId: Int = 0
    private var operateFrom: Int = 0
    private var level: Int = 0
    private var gender: Int = 0
    private var postType: Int = 0
    private var identity: Int = 0
    private var tiebaId: Long = 0
    private var period: Int = 0
    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    private var title = ""
    private var text = ""
    private var country = ""
    private var jPic = ""
    private var wpPic = ""
    private var jUrls = ""
    private var wpUrls = ""
    private var videoUrl = ""
    private var extra = mutableMapOf<String, String>()
    private var taskId: Long = 0
    private var testFlag: Int = 0
    private var musicShare = ""
    private var tiebaKeys = mutableListOf<Short>()

    /**
     * Writes with relative puts, so each field lands at the buffer's current position and advances
     * it. If out has less room left than size(), the first putInt or putLong that lacks room
     * throws BufferOverflowException part way through.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(operateFrom)
        out.putInt(level)
        out.putInt(gender)
        out.putInt(postType)
        out.putInt(identity)
        out.putLong(tiebaId)
        out.putInt(period)
        out.putInt(videoWidth)
        out.putInt(videoHeight)
        ProtoCodec.marshallString(out, title)
        ProtoCodec.marshallString(out, text)
        ProtoCodec.marshallString(out, country)
        ProtoCodec.marshallString(out, jPic)
        ProtoCodec.marshallString(out, wpPic)
        ProtoCodec.marshallString(out, jUrls)
        ProtoCodec.marshallString(out, wpUrls)
        ProtoCodec.marshallString(out, videoUrl)
        ProtoCodec.marshallMap(out, extra, String::class.java)
        out.putLong(taskId)
        out.putInt(testFlag)
        ProtoCodec.marshallString(out, musicShare)
        // javaObjectType gives the boxed Short class, which matches the element type the list
        // holds.
        ProtoCodec.marshallList(out, tiebaKeys, Short::class.javaObjectType)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // The first ten fixed fields take 44 bytes: nine 4-byte ints and the 8-byte tiebaId.
        // taskId and testFlag add 12 more, so an object with no string, map or list content still
        // counts 56 bytes plus the codec's sizes for its empty strings, map and list.
        return 4 + 4 + 4 + 4 + 4 + 4 + 8 + 4 + 4 + 4 + ProtoCodec.stringSize(
            title
        ) + ProtoCodec.stringSize(text) + ProtoCodec.stringSize(country) + ProtoCodec.stringSize(jPic) + ProtoCodec.stringSize(wpPic) + ProtoCodec.stringSize(jUrls) + ProtoCodec.stringSize(wpUrls) + ProtoCodec.stringSize(videoUrl) + ProtoCodec.mapSize(
            extra
        ) + 8 + 4 + ProtoCodec.stringSize(musicShare) + ProtoCodec.listSize(
            tiebaKeys
        )
    }

    override fun toString(): String {
        return " PCS_PublishTiebaPostReq{seqId=$seqId," +
                "operateFrom=$operateFrom," +
                "level=$level," +
                "gender=$gender," +
                "postType=$postType," +
                "identity=$identity," +
                "tiebaId=$tiebaId," +
                "period=$period," +
                "videoWidth=$videoWidth," +
                "videoHeight=$videoHeight," +
                "title=$title," +
                "text=$text," +
                "country=$country," +
                "jPic=$jPic," +
                "wpPic=$wpPic," +
                "jUrls=$jUrls," +
                "wpUrls=$wpUrls," +
                "videoUrl=$videoUrl," +
                "extra=$extra," +
                "taskId=$taskId," +
                "testFlag=$testFlag," +
                "musicShare=$musicShare," +
                "tiebaKeys=$tiebaKeys}"
    }

    /**
     * Reads the fields in the order marshall wrote them. If the buffer runs out part way, the
     * fields already read keep their new values and the underflow is rethrown as
     * InvalidProtocolData.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            operateFrom = inByteBuffer.getInt()
            level = inByteBuffer.getInt()
            gender = inByteBuffer.getInt()
            postType = inByteBuffer.getInt()
            identity = inByteBuffer.getInt()
            tiebaId = inByteBuffer.getLong()
            period = inByteBuffer.getInt()
            videoWidth = inByteBuffer.getInt()
            videoHeight = inByteBuffer.getInt()
            title = ProtoCodec.unmarshallString(inByteBuffer)
            text = ProtoCodec.unmarshallString(inByteBuffer)
            country = ProtoCodec.unmarshallString(inByteBuffer)
            jPic = ProtoCodec.unmarshallString(inByteBuffer)
            wpPic = ProtoCodec.unmarshallString(inByteBuffer)
            jUrls = ProtoCodec.unmarshallString(inByteBuffer)
            wpUrls = ProtoCodec.unmarshallString(inByteBuffer)
            videoUrl = ProtoCodec.unmarshallString(inByteBuffer)
            ProtoCodec.unmarshallMap(inByteBuffer, extra, String::class.java, String::class.java)
            taskId = inByteBuffer.getLong()
            testFlag = inByteBuffer.getInt()
            musicShare = ProtoCodec.unmarshallString(inByteBuffer)
            ProtoCodec.unmarshallList(inByteBuffer, tiebaKeys, Short::class.javaObjectType)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun setCountry(country: String) {
        this.country = country
    }

    fun setJUrls(jUrls: String) {
        this.jUrls = jUrls
    }

    /**
     * Sets operateFrom back to 0, the same value a new instance starts with.
     */
    fun resetOperateFrom() {
        operateFrom = 0
    }

    fun setPeriod(period: Int) {
        this.period = period
    }

    fun setPostType(postType: Int) {
        this.postType = postType
    }

    /**
     * Writes the same field as setSeq, so whichever of the two is called later wins.
     */
    fun setSeqId(seqId: Int) {
        this.seqId = seqId
    }

    fun setText(text: String) {
        this.text = text
    }

    fun setVideoUrl(videoUrl: String) {
        this.videoUrl = videoUrl
    }

    fun setWpUrls(wpUrls: String) {
        this.wpUrls = wpUrls
    }

    /**
     * Returns the live map, so entries the caller puts into it are written by the next marshall.
     */
    fun getExtra(): MutableMap<String, String> {
        return extra
    }

    companion object {
        private const val URI = 320029
    }
}
