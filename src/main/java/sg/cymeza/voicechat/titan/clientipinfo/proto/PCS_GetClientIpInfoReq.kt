/*
 * Request message whose only payload is a sequence id, sent under the fixed URI. marshall writes
 * one 4-byte int, and size returns 4 to match.
 */
package sg.cymeza.voicechat.titan.clientipinfo.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetClientIpInfoReq : IProtocol {
    companion object {
        const val URI = 37273
    }

    private var seqId = 0

    override fun marshall(buffer: ByteBuffer): ByteBuffer {
        buffer.putInt(seqId)
        return buffer
    }

    override fun unmarshall(buffer: ByteBuffer) {
        try {
            // A buffer with fewer than 4 bytes left raises BufferUnderflowException, which is
            // rethrown as InvalidProtocolData.
            seqId = buffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    override fun seq(): Int = seqId

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int = 4
}
