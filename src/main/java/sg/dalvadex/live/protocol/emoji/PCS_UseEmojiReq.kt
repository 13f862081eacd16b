/*
 * Builds an emoji-use request. The caller sets the public properties and calls enableGif for an
 * animated emoji. marshall then writes seqId, an eight-byte roomId, emojiId, url, resultId,
 * resiltUrl, the isGif byte, toUid, type, duration, nickName, headUrl and ext, in that order.
 * unmarshall reads the same sequence back and size totals it, so all three must stay aligned.
 */
package sg.dalvadex.live.protocol.emoji

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_UseEmojiReq : IProtocol {
    var roomId: Long = 0
    var emojiId: Int = 0
    var url: String = ""
    var resultId: Short = 0
    var resiltUrl: String = ""
    /**
     * Written as one byte; it stays 0 until enableGif sets it to 1 or unmarshall reads another
     * value.
     */
    private var isGif: Byte = 0

    var type: Int = 0
    var duration: Int = 0
    /**
     * No setter is exposed, so on a freshly built request marshall writes 0 here and an empty ext
     * map.
     */
    private var toUid: Int = 0
    var nickName: String = ""
    var headUrl: String = ""
    private val ext: MutableMap<String, String> = mutableMapOf()
    private var seqId: Int = 0

    fun enableGif() {
        isGif = 1
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(roomId)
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
     * For example, an object with all strings empty and no ext entries counts 18 + 13 = 31 fixed
     * bytes, plus whatever ProtoCodec reports for those empty values.
     */
    override fun size(): Int {
        // 18: seqId, roomId, emojiId, resultId; 13: isGif, toUid, type, duration
        return (18 + ProtoCodec.stringSize(url) + 13 + ProtoCodec.stringSize(resiltUrl) 
                + ProtoCodec.stringSize(nickName) + ProtoCodec.stringSize(headUrl) + ProtoCodec.mapSize(ext))
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            roomId = inByteBuffer.long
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
            // Any short read becomes InvalidProtocolData, and fields decoded before the failure
            // are already overwritten.
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    override fun toString(): String {
        return " PCS_UseEmojiReq{" + "seqId=" + seqId + ",roomId=" + roomId + ",emojiId=" + emojiId + ",url=" + url + ",resultId=" + resultId + ",resiltUrl=" + resiltUrl + ",isGif=" + isGif + ",toUid=" + toUid + ",type=" + type + ",duration=" + duration + ",nickName=" + nickName + ",headUrl=" + headUrl + ",ext=" + ext + "}"
    }

    companion object {
        private const val URI: Int = 5129199
    }
}
