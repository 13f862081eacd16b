/*
 * Represents an emoji-use notification. Its wire layout matches PCS_UseEmojiReq, except that a
 * four-byte uid stands where the request has an eight-byte roomId. unmarshall fills every field in
 * a fixed order and marshall writes them back in that same order, so both must change together
 * along with size. Public properties expose the decoded values through private setters, while
 * isGif, toUid and ext are held only for re-encoding and toString.
 */
package sg.dalvadex.live.protocol.emoji

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_UseEmojiNfy : IProtocol {
    var emojiId: Int = 0
        private set
    var resultId: Short = 0
        private set
    var url: String = ""
        private set

    var uid: Int = 0
        private set

    var resiltUrl: String = ""
        private set
    private var isGif: Byte = 0
    var nickName: String = ""
        private set
    var headUrl: String = ""
        private set
    var type: Int = 0
        private set
    private var toUid: Int = 0
    var duration: Int = 0
        private set
    /**
     * Extra string pairs that follow headUrl on the wire, filled in place by ProtoCodec.readMap
     * and written back by writeMap.
     */
    private val ext: MutableMap<String, String> = mutableMapOf()
    private var seqId: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(uid)
        out.putInt(emojiId)
        ProtoCodec.writeString(out, url)
        out.putShort(resultId)
        ProtoCodec.writeString(out, resiltUrl)
        out.put(isGif)
        out.putInt(toUid)
        out.putInt(type)
        out.putInt(duration)
        ProtoCodec.writeString(out, nickName)
        ProtoCodec.writeString(out, headUrl)
        ProtoCodec.writeMap(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    /**
     * Sums the fixed 14-byte and 13-byte groups with the variable lengths that ProtoCodec reports
     * for the four strings and the map. Any field added to marshall needs its bytes counted here
     * too.
     */
    override fun size(): Int {
        // 14: seqId, uid, emojiId, resultId; 13: isGif, toUid, type, duration
        return (14 + ProtoCodec.stringSize(url) + 13 + ProtoCodec.stringSize(resiltUrl) 
                + ProtoCodec.stringSize(nickName) + ProtoCodec.stringSize(headUrl) + ProtoCodec.mapSize(ext))
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            uid = inByteBuffer.int
            emojiId = inByteBuffer.int
            url = ProtoCodec.readString(inByteBuffer)
            resultId = inByteBuffer.short
            resiltUrl = ProtoCodec.readString(inByteBuffer)
            isGif = inByteBuffer.get()
            toUid = inByteBuffer.int
            type = inByteBuffer.int
            duration = inByteBuffer.int
            nickName = ProtoCodec.readString(inByteBuffer)
            headUrl = ProtoCodec.readString(inByteBuffer)
            ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    override fun toString(): String {
        return " PCS_UseEmojiNfy{" + "seqId=" + seqId + ",uid=" + uid + ",emojiId=" + emojiId + ",url=" + url + ",resultId=" + resultId + ",resiltUrl=" + resiltUrl + ",isGif=" + isGif + ",toUid=" + toUid + ",type=" + type + ",duration=" + duration + ",nickName=" + nickName + ",headUrl=" + headUrl + ",ext=" + ext + "}"
    }

    companion object {
        /**
         * Unlike the other URI constants in these classes, this one is public, so it can be read
         * from outside without an instance.
         */
        const val URI: Int = 5129711
    }
}
