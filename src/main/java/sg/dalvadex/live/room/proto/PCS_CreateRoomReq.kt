/*
 * Encodes and decodes a request body made of a single int sequence id, reported under URI through
 * uri().
 */
package sg.dalvadex.live.room.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_CreateRoomReq : IProtocol {
    private var seqId = 0

    override fun marshall(out:ByteBuffer):ByteBuffer {
        out.putInt(seqId)
        return out
    }

    override fun seq():Int {
        return seqId
    }

    override fun setSeq(value:Int) {
        seqId = value
    }

    /**
     * Matches the one putInt in marshall; change both together.
     */
    override fun size()= 4

    override fun toString(): String
    {
        return " PCS_CreateRoomReq{seqId=$seqId}"
    }

    override fun unmarshall(inByteBuffer:ByteBuffer) {
        try {
            // Fewer than 4 remaining bytes surface as InvalidProtocolData, not
            // BufferUnderflowException.
            seqId = inByteBuffer.getInt()
        } catch (exception:BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri()= URI

    companion object {
        const val URI = 256393
    }
}
