/*
 * Holds a map from Short keys to String values as a Marshallable. PCS_BatchGetTiebaPostRes decodes
 * its postList as a list of these, one map per post. ProtoCodec handles encoding, sizing and
 * decoding, and getMapuint exposes the decoded entries.
 */
package sg.dalvadex.live.post.list.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class MapUintInfo : Marshallable {
    private val mapuint = mutableMapOf<Short, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        ProtoCodec.marshallMap(out, mapuint, String::class.java)
        return out
    }

    override fun size(): Int {
        return ProtoCodec.calcMapSize(mapuint)
    }

    override fun toString(): String {
        return " MapUintInfo{mapuint=" + mapuint + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            // Keys are read as boxed java.lang.Short, hence javaObjectType rather than the
            // primitive class.
            ProtoCodec.unmarshallMap(inByteBuffer, mapuint, Short::class.javaObjectType, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    /**
     * Returns the backing map, so callers see entries exactly as decoded.
     */
    fun getMapuint(): Map<Short, String> {
        return mapuint
    }

}
