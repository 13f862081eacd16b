/*
 * A minimal reply holding only a sequence id and a result code. These are two 32-bit integers
 * written and read in that order, so size() is always 8.
 */
package sg.dalvadex.live.pk.guest.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_UpdateGuestTeamPkInPrepareRes : IProtocol {
    private var seqId: Int = 0
    private var resCode: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)

        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
       return 8
    }

    override fun toString(): String {
        return " PCS_UpdateGuestTeamPkInPrepareRes{" +
                "seqId=" + seqId +
                ",resCode=" + resCode + "}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // With fewer than 8 bytes left, getInt throws BufferUnderflowException, which is rethrown
        // as InvalidProtocolData. If only the first Int fits, seqId is already updated.
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
        } catch (exception: BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri(): Int {
       return URI
    }

    /**
     * resCode is exposed for callers to check, while seqId is read through seq().
     */
    fun getResCode(): Int {
        return resCode
    }

    companion object {
        private const val URI: Int = 773615
    }
}
