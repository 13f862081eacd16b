/*
 * Describes one emoji entry as a fixed field sequence shared by marshall, unmarshall and size().
 * PCS_EmojiListByTabIdRes decodes a list of these, so any change to the field order here shifts
 * every later entry in that list. Fields with private setters or private visibility are filled
 * only by unmarshall.
 */
package sg.dalvadex.live.protocol.emoji

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class EmojiInfo : Marshallable {
    var animDuration: Int = 0

    var id: Int = 0

    var tabId: Int = 0
        private set

    var type: Int = 0

    var name: String = ""
        private set

    var panelUrl: String = ""

    private var microAnimUrl: String = ""

    /**
     * Not exposed outside the class; like microAnimUrl and extInfo, it is only carried through
     * marshall, unmarshall and toString.
     */
    private var microResultUrl: MutableList<String> = mutableListOf<String>()

    var pubscrAnimUrl: String = ""

    var pubscrResultUrl: MutableList<String> = mutableListOf<String>()
        /**
         * The setter is private, but the list itself is mutable, so callers can still change its
         * contents.
         */
        private set

    private var extInfo: MutableMap<Int, Int> = mutableMapOf<Int, Int>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        // Wire order is id, tabId, name, type, panelUrl, microAnimUrl, microResultUrl,
        // pubscrAnimUrl, pubscrResultUrl, animDuration, extInfo; animDuration is declared first
        // but travels tenth.
        out.putInt(this.id).putInt(this.tabId)
        ProtoCodec.writeString(out, this.name)
        out.putInt(this.type)
        ProtoCodec.writeString(out, this.panelUrl)
        ProtoCodec.writeString(out, this.microAnimUrl)
        ProtoCodec.writeList(out, this.microResultUrl, String::class.java)
        ProtoCodec.writeString(out, this.pubscrAnimUrl)
        ProtoCodec.writeList(out, this.pubscrResultUrl, String::class.java)
        out.putInt(this.animDuration)
        ProtoCodec.writeMap(out, this.extInfo, Int::class.javaObjectType)
        return out
    }

    override fun size(): Int {
        // Four ints give 16 fixed bytes, with the three strings, two lists and the map added at
        // their encoded sizes.
        return 4 + 4 + ProtoCodec.stringSize(this.name) + 4 + ProtoCodec.stringSize(this.panelUrl) + ProtoCodec.stringSize(this.microAnimUrl) + ProtoCodec.listSize(this.microResultUrl) + ProtoCodec.stringSize(this.pubscrAnimUrl) + ProtoCodec.listSize(this.pubscrResultUrl) + 4 + ProtoCodec.mapSize(this.extInfo)
    }

    override fun toString(): String {
        return ("" + " EmojiInfo{id=" + this.id + ",tabId=" + this.tabId + ",name=" + this.name
                + ",type=" + this.type + ",panelUrl=" + this.panelUrl + ",microAnimUrl=" + this.microAnimUrl + ",microResultUrl="
                + this.microResultUrl + ",pubscrAnimUrl=" + this.pubscrAnimUrl + ",pubscrResultUrl=" + this.pubscrResultUrl + ",animDuration="
                + this.animDuration + ",extInfo=" + this.extInfo + "}")
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.id = inByteBuffer.getInt()
            this.tabId = inByteBuffer.getInt()
            this.name = ProtoCodec.readString(inByteBuffer)
            this.type = inByteBuffer.getInt()
            this.panelUrl = ProtoCodec.readString(inByteBuffer)
            this.microAnimUrl = ProtoCodec.readString(inByteBuffer)
            ProtoCodec.readList(inByteBuffer, this.microResultUrl, String::class.java)
            this.pubscrAnimUrl = ProtoCodec.readString(inByteBuffer)
            ProtoCodec.readList(inByteBuffer, this.pubscrResultUrl, String::class.java)
            this.animDuration = inByteBuffer.getInt()
            // extInfo keys and values both decode as Int, matching the Int type given to writeMap.
            ProtoCodec.readMap(inByteBuffer, this.extInfo, Int::class.javaObjectType, Int::class.javaObjectType)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }
}
