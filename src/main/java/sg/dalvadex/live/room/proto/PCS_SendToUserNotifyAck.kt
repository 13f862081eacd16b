/*
 * Encodes and decodes an acknowledgement made of a sequence id, an int result code and an optional
 * string map. Both ints are always read, but the map is read only when bytes remain, so an 8-byte
 * body decodes with reserve left as it was.
 */
package sg.dalvadex.live.room.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_SendToUserNotifyAck : IProtocol {
    private var seqId = 0
    private var resCode = 0
    private var reserve:MutableMap<String, String> = LinkedHashMap()

    override fun marshall(out:ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.putMap(out, reserve, String::class.java)
        return out
    }

    override fun seq() = seqId

    override fun setSeq(value:Int) { seqId = value }

    override fun size(): Int {
        // 8 fixed bytes for seqId and resCode; the map's size is added unconditionally, just as
        // marshall always writes the map.
        var c = 8
        c += ProtoCodec.sizeOf(reserve)
        return c
    }

    override fun toString(): String
    {
        return buildString {
            append(" PCS_SendToUserRes{seqId=")
            append(seqId)
            append(",resCode=")
            append(resCode)
            append(",reserve=")
            append(reserve)
            append("}")
        }
    }

    override fun unmarshall(inByteBuffer:ByteBuffer) {
        try {
            with (inByteBuffer) {
                seqId = getInt()
                resCode = getInt()
                // Stops here when the buffer ends right after resCode, instead of treating the
                // missing map as an underflow.
                if (hasRemaining()) {
                    ProtoCodec.readMap(this, reserve, String::class.java, String::class.java)
                }
            }
        } catch (exception:BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri() = URI

    companion object {
        private const val URI = 767107
    }
}
