/*
 * Carries a single string-to-string map as a Marshallable, so it can serve as a nested value type:
 * PCS_GetFortuneConfigRes and PCS_GetFortuneInfoRes decode their Int-keyed maps into instances of
 * it. The wire form is just the ProtoCodec map encoding, with nothing before or after it.
 */
package sg.dalvadex.live.home.tab.home.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.cymeza.voicechat.Marshallable

class MapStrStr() : Marshallable {
    private var value = LinkedHashMap<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        ProtoCodec.writeMap(out, value, String::class.java)
        return out
    }

    override fun size(): Int {
        var size = 0
        size += ProtoCodec.mapSize(value)
        return size
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(" MapStrStr{")
        sb.append("value=").append(value)
        sb.append("}")
        return sb.toString()
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            ProtoCodec.readMap(inByteBuffer, value, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    /**
     * Exposes the live LinkedHashMap, which keeps entries in insertion order.
     */
    fun getValue(): Map<String, String> {
        return value
    }
}
