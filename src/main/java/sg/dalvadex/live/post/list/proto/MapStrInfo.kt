/*
 * Carries a String-to-String map as a Marshallable; PCS_BatchGetTiebaPostRes decodes one of these
 * per entry of its userInfos map. ProtoCodec does the encoding, sizing and decoding of the single
 * map, and getMapstr exposes the decoded entries to readers.
 */
package sg.dalvadex.live.post.list.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class MapStrInfo : Marshallable {
    private val mapstr = mutableMapOf<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        ProtoCodec.marshallMap(out, mapstr, String::class.java)
        return out
    }

    override fun size(): Int {
        return ProtoCodec.calcMapSize(mapstr)
    }

    override fun toString(): String {
        return " MapStrInfo{mapstr=" + mapstr + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            // A short buffer raises BufferUnderflowException, which is rethrown as
            // InvalidProtocolData.
            ProtoCodec.unmarshallMap(inByteBuffer, mapstr, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    /**
     * Returns the backing map itself behind a read-only type, so it reflects later unmarshall
     * calls.
     */
    fun getMapstr(): Map<String, String> {
        return mapstr
    }
}
