/*
 * Holds one peer's match records keyed by an integer type, plus a string extension map, and moves
 * them through ProtoCodec as two maps: type2Detail first, then ext. marshall, size and unmarshall
 * follow the same order, so size() reports exactly what marshall writes. unmarshall reads ext only
 * when bytes remain after the type map.
 */
package sg.dalvadex.live.match.lbs.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class LbsMatchItem : Marshallable {
    /**
     * Read by PCS_QueryMatchResultRes.getDetailsByType, which looks up keys 1 and 2
     * (TYPE_REAL_MATCH and TYPE_LBS_MATCH) here.
     */
    private val type2Detail = mutableMapOf<Int, LbsMatchItemDetail>()
    private val ext = mutableMapOf<String, String>()

    /**
     * Returns the backing map itself under a read-only type, not a copy.
     */
    fun getType2Detail(): Map<Int, LbsMatchItemDetail> {
        return type2Detail
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        ProtoCodec.marshallMap(out, type2Detail, LbsMatchItemDetail::class.java)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    override fun size(): Int {
        var x = 0

        // Sum of both encoded maps, in the same order marshall writes them.
        x += ProtoCodec.sizeOfMap(type2Detail)
        x += ProtoCodec.sizeOfMap(ext)

        return x
    }

    override fun toString(): String {
        return " MatchItem{type_2Detail=$type2Detail,ext=$ext}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            ProtoCodec.unmarshallMap(inByteBuffer, type2Detail, Integer::class.java, LbsMatchItemDetail::class.java)
            // A payload that ends right after type2Detail leaves ext empty instead of reading past
            // the end.
            if (inByteBuffer.hasRemaining()) {
                ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
            }
        } catch (underflow: BufferUnderflowException) {
            // A truncated buffer surfaces as InvalidProtocolData wrapping the underflow.
            throw InvalidProtocolData(underflow)
        }
    }

}
