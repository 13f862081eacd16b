/*
 * Wraps a map from Short keys to String values so it can be sent as a Marshallable. Encoding,
 * sizing and decoding all go through ProtoCodec on the same map, and a buffer underflow while
 * decoding surfaces as InvalidProtocolData.
 */
package sg.dalvadex.live.post.list.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class MapIntStr : Marshallable {
    private val value = mutableMapOf<Short, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        ProtoCodec.marshallMap(out, value, String::class.java)
        return out
    }

    override fun size(): Int {
        // Sizes the same map that marshall writes, so a buffer sized from this value fits the
        // encoded bytes.
        return ProtoCodec.calcMapSize(value)
    }

    override fun toString(): String {
        return " MapIntStr{value=" + value + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            // javaObjectType passes the boxed java.lang.Short class, since the map holds boxed
            // keys.
            ProtoCodec.unmarshallMap(inByteBuffer, value, Short::class.javaObjectType, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

}
