/*
 * Holds one chat group entry: an owner, a room id, four strings and a reserve map. The wire order
 * is owner, roomid, backUrl, frontUrl, text, roomBgUrl and then reserve. This differs from the
 * order the fields are declared in, so unmarshall must mirror marshall rather than the
 * declarations. PCS_PullChatGroupRes carries a list of these entries.
 */
package sg.dalvadex.live.protocol.chat

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class ChatGroupInfo : Marshallable {
    var owner: Int = 0
        private set
    var roomid: Long = 0
        private set
    var backUrl: String = ""
        private set
    var frontUrl: String = ""
        private set
    var text: String = ""
        private set
    /**
     * Neither marshall nor unmarshall touches this flag, so it never travels on the wire. Decoding
     * leaves it at whatever value it already had.
     */
    var hasSwiped: Boolean = false
    private val reserve = LinkedHashMap<String, String>()
    var roomBgUrl: String = ""
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(owner)
        out.putLong(roomid)
        ProtoCodec.writeString(out, backUrl)
        ProtoCodec.writeString(out, frontUrl)
        ProtoCodec.writeString(out, text)
        ProtoCodec.writeString(out, roomBgUrl)
        ProtoCodec.writeMap<String, String>(out, reserve, String::class.java)
        return out
    }

    override fun size(): Int {
        // 12 is the 4-byte owner int plus the 8-byte roomid long. Each string and the reserve map
        // add their own encoded length.
        return 12 +
            ProtoCodec.stringSize(backUrl) +
            ProtoCodec.stringSize(frontUrl) +
            ProtoCodec.stringSize(text) +
            ProtoCodec.stringSize(roomBgUrl) +
            ProtoCodec.mapSize(reserve)
    }

    override fun toString(): String {
        return " ChatGroupInfo{owner=$owner,roomid=$roomid,backUrl=$backUrl,frontUrl=$frontUrl,text=$text,roomBgUrl=$roomBgUrl,reserve=$reserve}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            owner = inByteBuffer.getInt()
            roomid = inByteBuffer.getLong()
            // The four strings are read back in exactly the order marshall writes them. Swapping
            // any two would assign each other's values, and changing the count would misalign the
            // reserve map.
            backUrl = ProtoCodec.readString(inByteBuffer)
            frontUrl = ProtoCodec.readString(inByteBuffer)
            text = ProtoCodec.readString(inByteBuffer)
            roomBgUrl = ProtoCodec.readString(inByteBuffer)
            ProtoCodec.readMap<String, String>(inByteBuffer, reserve, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }
}
