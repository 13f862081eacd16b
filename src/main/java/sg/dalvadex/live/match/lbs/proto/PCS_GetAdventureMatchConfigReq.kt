/*
 * Requests the adventure match configuration; the body is only the 4-byte sequence id, which
 * marshall writes, size reports and unmarshall reads back. Either setSeq or setSeqId sets that id
 * before marshall.
 */
package sg.dalvadex.live.match.lbs.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetAdventureMatchConfigReq : IProtocol {
    private var seqId: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        var x = 0

        // Just the seqId int.
        x += 4

        return x
    }

    override fun toString(): String {
        return " PCS_GetAdventureMatchConfigReq{seqId=$seqId}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
        } catch (underflow: BufferUnderflowException) {
            throw InvalidProtocolData(underflow)
        }
    }

    override fun uri(): Int {
        return URI
    }

    /**
     * Duplicate of setSeq; both assign seqId.
     */
    fun setSeqId(seqId: Int) {
        this.seqId = seqId
    }

    companion object {
        private const val URI = 0x5DC31D
    }

}
