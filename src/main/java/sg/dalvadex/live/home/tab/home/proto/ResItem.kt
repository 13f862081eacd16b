/*
 * Encodes one resource entry of PCS_SetFortuneRes.itemList: a long resourceId, an int type and a
 * string-to-string reserve map, written and read in that order.
 */
package sg.dalvadex.live.home.tab.home.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class ResItem : Marshallable {
    var resourceId: Long = 0L
        private set
    var type = 0
        private set
    private val reserve: MutableMap<String, String> = LinkedHashMap()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putLong(resourceId)
        out.putInt(type)
        ProtoCodec.marshallMap(out, reserve, String::class.java)
        return out
    }

    override fun size(): Int {
        // This is 8 bytes for the long resourceId plus 4 for the int type, then the map's
        // ProtoCodec size, and it has to match what marshall writes.
        return 8 + 4 + ProtoCodec.mapSize(reserve)
    }

    override fun toString(): String {
        return " ResItem{" +
                "resourceId=" + resourceId +
                "," + "type=" + type +
                "," + "reserve=" + reserve +
                '}'
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            resourceId = inByteBuffer.getLong()
            type = inByteBuffer.getInt()
            ProtoCodec.unmarshallMap(inByteBuffer, reserve, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }
}
