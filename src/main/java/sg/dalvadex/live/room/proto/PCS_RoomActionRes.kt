/*
 * Decodes a reply made of a sequence id, a long result code and a string map read through
 * ProtoCodec, and can write it back in the same layout. Only resCode is readable from outside; the
 * map stays private.
 */
package sg.dalvadex.live.room.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_RoomActionRes : IProtocol {
    private var seqId = 0
    /**
     * Eight bytes on the wire, unlike the int result codes of the other replies in this package.
     */
    var resCode:Long = 0
        private set
    private var other:MutableMap<String, String> = LinkedHashMap()

    override fun marshall(out:ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(resCode)
        ProtoCodec.putMap(out, other, String::class.java)
        return out
    }

    override fun seq() = seqId

    override fun setSeq(value:Int) { seqId = value }

    /**
     * 4 (seqId) + 8 (resCode) = 12 fixed bytes, plus whatever ProtoCodec reports for the map.
     */
    override fun size()= 12 + ProtoCodec.sizeOf(other)

    override fun toString(): String
    {
        return buildString {
            append(" PCS_RoomActionRes{seqId=")
            append(seqId)
            append(",resCode=")
            append(resCode)
            append(",other=")
            append(other)
            append("}")
        }
    }

    override fun unmarshall(inByteBuffer:ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getLong()
            // Read last, after the 12 fixed bytes, matching marshall's layout.
            ProtoCodec.readMap(inByteBuffer, other, String::class.java, String::class.java)
        } catch (exception:BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri()= URI

    companion object {
        private const val URI = 742019
    }
}
