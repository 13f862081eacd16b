/*
 * A reply to the start request that carries a sequence id, a result code and a pkId string.
 * marshall writes the two Ints and then writes the string through ProtoCodec, and unmarshall reads
 * them back in that order. size() counts 8 fixed bytes plus ProtoCodec.stringSize(pkId).
 */
package sg.dalvadex.live.pk.guest.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_StartGuestTeamPkRes : IProtocol {
    private var seqId: Int = 0
    private var resCode: Int = 0
    private var pkId: String = ""

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.marshallString(out, pkId)

        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
       // The 8 is seqId plus resCode. The string's encoded length comes from ProtoCodec, so it
       // matches what marshallString writes.
       return 8 + ProtoCodec.stringSize(pkId)
    }

    override fun toString(): String {
        return " PCS_StartGuestTeamPkRes{" +
                "seqId=" + seqId +
                ",resCode=" + resCode +
                ",pkId=" + pkId + "}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            // If the string cannot be read in full, the underflow becomes InvalidProtocolData
            // after seqId and resCode are already set.
            pkId = ProtoCodec.unmarshallString(inByteBuffer)
        } catch (exception: BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri(): Int {
       return URI
    }

    /**
     * Returns the same value as seq(), since both read seqId.
     */
    fun getSeqId(): Int {
        return seqId
    }

    fun getResCode(): Int {
        return resCode
    }

    fun getPkId(): String {
        return pkId
    }

    companion object {
        private const val URI: Int = 770031
    }
}
