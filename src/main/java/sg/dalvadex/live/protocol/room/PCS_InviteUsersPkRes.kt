/*
 * Reply to the invite request that carries only the sequence id and a result code, each a 4-byte
 * int, so marshall writes exactly 8 bytes and unmarshall reads 8. Callers can read resCode, but
 * within this class only unmarshall sets it.
 */
package sg.dalvadex.live.protocol.room

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_InviteUsersPkRes : IProtocol {
    private var seqId: Int = 0
    var resCode: Int = 0
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int = 8

    override fun toString(): String =
        " PCS_InviteUsersPkRes{" + "seqId=" + seqId + ",resCode=" + resCode + "}"

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            // A reply shorter than 8 bytes becomes InvalidProtocolData. If only seqId was present,
            // it has already been overwritten.
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {
        private const val URI = 774895
    }
}
