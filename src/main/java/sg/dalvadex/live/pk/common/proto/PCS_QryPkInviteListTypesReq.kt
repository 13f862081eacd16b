/*
 * Asks which invite list types exist. The body is only the sequence id, so it is 4 bytes long.
 */
package sg.dalvadex.live.pk.common.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryPkInviteListTypesReq : IProtocol {
    var seqId: Int = 0
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // Only the 4-byte seqId is written, so this value must grow if marshall ever writes
        // another field.
        return 4
    }

    override fun toString(): String {
        return " PCS_QryPkInviteListTypesReq{" +
                "seqId=" + seqId +
                "}";
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    companion object {
        private const val URI = 688623
    }
}
