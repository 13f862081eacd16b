/*
 * Encodes and decodes a request body made of only an int sequence id; URI is private here and
 * exposed only through uri().
 */
package sg.dalvadex.live.room.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PullMyRoomInfoReq : IProtocol {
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
     * One int written by marshall; update this together with it.
     */
    override fun size()= 4

    override fun toString(): String
    {
        return " PCS_PullMyRoomInfoReq{seqId=$seqId}"
    }

    override fun unmarshall(inByteBuffer:ByteBuffer) {
        try {
            // A buffer with fewer than 4 bytes left raises InvalidProtocolData.
            seqId = inByteBuffer.getInt()
        } catch (exception:BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri()= URI

    companion object {
        private const val URI = 261001
    }
}
