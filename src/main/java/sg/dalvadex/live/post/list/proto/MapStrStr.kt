/*
 * Holds a String-to-String map as a Marshallable, with ProtoCodec doing all three jobs: writing,
 * measuring and reading the one map. Running out of bytes while reading becomes
 * InvalidProtocolData, and getValue hands the decoded map to callers.
 */
package sg.dalvadex.live.post.list.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class MapStrStr : Marshallable {
    private val value = mutableMapOf<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        ProtoCodec.marshallMap(out, value, String::class.java)
        return out
    }

    override fun size(): Int {
        // Measures the same map marshall writes, so the byte count matches what goes into the
        // buffer.
        return ProtoCodec.calcMapSize(value)
    }

    override fun toString(): String {
        return " MapStrStr{value=" + value + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            ProtoCodec.unmarshallMap(inByteBuffer, value, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    /**
     * Returns the live backing map, typed read-only.
     */
    fun getValue(): Map<String, String> {
        return value
    }
}
