/*
 * Builds a request with a sequence id, a room id, an action int and a string map, written as fixed
 * fields followed by the map through ProtoCodec. Callers set the room with setRoomId and fill both
 * action and the map with setActionCode before marshall; setSeq supplies the sequence id. size()
 * adds the map's encoded length to the 16 fixed bytes.
 */
package sg.dalvadex.live.room.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_RoomActionReq : IProtocol {
    private var seqId = 0
    private var roomId:Long = 0
    private var action = 0
    private var other:MutableMap<String, String> = LinkedHashMap()

    override fun marshall(out:ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(roomId)
        out.putInt(action)
        ProtoCodec.putMap(out, other, String::class.java)
        return out
    }

    override fun seq():Int {
        return seqId
    }

    override fun setSeq(value:Int) {
        seqId = value
    }

    /**
     * 4 (seqId) + 8 (roomId) + 4 (action) = 16, plus whatever ProtoCodec reports for the map.
     */
    override fun size()= 16 + ProtoCodec.sizeOf(other)

    override fun toString(): String {
        return buildString {
            append(" PCS_RoomActionReq{seqId=")
            append(seqId)
            append(",roomId=")
            append(roomId)
            append(",action=")
            append(action)
            append(",other=")
            append(other)
            append("}")
        }
    }

    override fun unmarshall(inByteBuffer:ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            roomId = inByteBuffer.getLong()
            action = inByteBuffer.getInt()
            ProtoCodec.readMap(inByteBuffer, other, String::class.java, String::class.java)
        } catch (exception:BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri() = URI

    fun setRoomId(roomId:Long) {
        this.roomId = roomId
    }

    fun setActionCode(code:Int) {
        // action is fixed at 1 whatever code is passed; only the map entry varies.
        action = 1
        // Code 0 maps to flag 0x4, code 3 to flag 0x100; sent as hex under "a"
        val currentCode = when (code) {
            0 -> {
                0x4
            }
            3 ->
                0x100
            else -> 0
        }
        // Overwrites any earlier "a" entry; for example code 3 stores "100", code 0 stores "4",
        // and any other code stores "0".
        other["a"] = Integer.toHexString(currentCode)
    }

    companion object {
        private const val URI = 741763
    }
}
