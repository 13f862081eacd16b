/*
 * Encodes a request for one user's record under its own fixed URI. The wire layout is uid then
 * seqId, each a 4-byte int, for 8 bytes in total.
 */
package sg.dalvadex.live.protocol.svip

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QrySvipInfoReq : IProtocol {

    companion object {

        private const val URI = 5125615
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

    override fun size(): Int {
        return 4 + 4
    }

    override fun toString(): String {
        return " PCS_QrySvipInfoReq{" +
            "uid=" + uid +
            ",seqId=" + seqId +
            '}'
    }

    /**
     * A buffer with fewer than 8 bytes left makes getInt throw BufferUnderflowException, which is
     * rethrown as InvalidProtocolData. By then uid may already have been overwritten.
     */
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

    /**
     * This is the only way to set uid. There is no getter, so the value shows up only through
     * marshall and toString.
     */
    fun setUid(uid: Int) {
        this.uid = uid
    }
}
