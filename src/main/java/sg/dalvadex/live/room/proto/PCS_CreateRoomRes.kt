/*
 * Carries a reply made of a sequence id, a result code, a room id and a sid, written and read as
 * one fixed 20-byte record. rescode and roomId are publicly readable, but only unmarshall sets
 * them, so a fresh instance reports zeros until it is decoded.
 */
package sg.dalvadex.live.room.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_CreateRoomRes : IProtocol {
    private var seqId = 0
    var rescode = 0
        private set
    var roomId:Long = 0
        private set
    private var sid = 0

    override fun marshall(out:ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(rescode)
        out.putLong(roomId)
        out.putInt(sid)
        return out
    }

    override fun seq():Int {
        return seqId
    }

    override fun setSeq(value:Int) {
        seqId = value
    }

    /**
     * 4 (seqId) + 4 (rescode) + 8 (roomId) + 4 (sid) = 20; this must track marshall's field order
     * and types.
     */
    override fun size()= 20

    override fun toString(): String
    {
        return buildString {
            append(" PCS_CreateRoomRes{seqId=")
            append(seqId)
            append(",rescode=")
            append(rescode)
            append(",roomId=")
            append(roomId)
            append(",sid=")
            append(sid)
            append("}")
        }
    }

    override fun unmarshall(inByteBuffer:ByteBuffer) {
        try {
            // Reads in marshall's order; on a short buffer, fields already read keep their new
            // values.
            seqId = inByteBuffer.getInt()
            rescode = inByteBuffer.getInt()
            roomId = inByteBuffer.getLong()
            sid = inByteBuffer.getInt()
        } catch (exception:BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri()= URI

    companion object {
        private const val URI = 256649
    }
}
