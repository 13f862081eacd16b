/*
 * Holds one gift parameter and converts it to and from a ByteBuffer through ProtoCodec: an int
 * type, a content string and a map of extra string pairs. marshall writes type, then content, then
 * the map, and unmarshall reads them back in that same order. size() must add up to exactly the
 * bytes marshall writes, or the surrounding message is sized wrongly.
 */
package sg.dalvadex.live.gift.param.protol

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.MapFormatter
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class GiftParam : Marshallable {
    /**
     * Sent as a plain 4-byte int, which is the constant 4 in size().
     */
    private var type: Int = 0

    private var content: String = ""

    // 其他
    private var others: MutableMap<String, String> = mutableMapOf()

    companion object {
        const val TYPE_TXT = 0
        const val TYPE_IMG = 1
        const val TYPE_AVATAR = 2
        const val TYPE_HOST_NAME = 3
        const val TYPE_HOST_AVATAR = 4

        const val TAG = "gift_tag_Param"

        // Each COMBO_* key holds the same string as its GIFT_PANEL_* twin, so both names address
        // one map entry.
        const val COMBO_TXT_PARAM: String = "p_txt"
        const val COMBO_IMG_PARAM: String = "p_img"
        const val COMBO_CP_IMG_PARAM = "p_cp_img"
        const val GIFT_PANEL_TXT_PARAM: String = "p_txt"
        const val GIFT_PANEL_IMG_PARAM: String = "p_img"
        const val GIFT_PANEL_CP_IMG_PARAM = "p_cp_img"
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.type)

        ProtoCodec.writeString(out, this.content)
        ProtoCodec.writeMap(out, this.others, String::class.java)

        return out
    }

    override fun size(): Int {
        return 4 + ProtoCodec.sizeOfString(this.content) + ProtoCodec.sizeOfMap(this.others)
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.type = inByteBuffer.int

            // A null string from the buffer is stored as empty, which keeps content non-null.
            this.content = ProtoCodec.readString(inByteBuffer) ?: ""

            ProtoCodec.readMap(inByteBuffer, this.others, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun toString(): String {
        val sb = StringBuilder(" GiftParam")

        sb.append("{type=").append(this.type).append(",content=").append(this.content).append(",others=")

        return MapFormatter.format(sb, this.others, "}").toString()
    }
}
