/*
 * Builds the 8-byte request that carries a user id and a sequence number under a fixed URI,
 * through the IProtocol marshall/unmarshall contract. Callers set uid with setUid and the sequence
 * with setSeq before marshalling. The same two ints are read back in the same order they are
 * written, uid first.
 */
package sg.dalvadex.live.protocol.svip

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QrySvipColdStartPopUpReq : IProtocol {

    companion object {

        private const val URI = 5126127
    }

    private var seqId: Int = 0

    private var uid: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(uid)
        out.putInt(seqId)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * Two 4-byte ints, uid and seqId, make 8 bytes; this must stay equal to what marshall writes.
     */
    override fun size(): Int {
        return 4 + 4
    }

    override fun toString(): String {
        return " PCS_QrySvipColdStartPopUpReq{" +
            "uid=" + uid +
            ",seqId=" + seqId +
            '}'
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            uid = inByteBuffer.int
            seqId = inByteBuffer.int
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun setUid(uid: Int) {
        this.uid = uid
    }
}
