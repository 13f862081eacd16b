/*
 * Creator center request whose body is only the 4-byte sequence id, so marshall, unmarshall and
 * size all agree on 4 bytes. setSeq stores the id that marshall writes and seq returns, and uri
 * returns the fixed message type.
 */
package sg.dalvadex.live.personal.primary.creatorcenter

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetCreatorCenterReq : IProtocol {
    companion object {
        private const val URI = 0x4E2B1D // 5122845
    }

    private var seqId: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        return out
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        return 4
    }

    override fun toString(): String {
        return " PCS_GetCreatorCenterReq{" +
                "seqId=" + this.seqId +
                "}"
    }

    override fun uri(): Int {
        return URI
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            // A buffer with fewer than 4 bytes is rethrown as InvalidProtocolData.
            this.seqId = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }

    }
}
