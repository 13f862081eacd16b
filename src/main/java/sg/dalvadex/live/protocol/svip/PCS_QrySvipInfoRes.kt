/*
 * Decodes the reply that carries a result code and one SvipInfo record. It is laid out as seqId,
 * then resCode, then the nested record's own encoding.
 */
package sg.dalvadex.live.protocol.svip

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QrySvipInfoRes : IProtocol {

    companion object {

        private const val URI = 5125871
    }

    private var seqId: Int = 0

    var resCode: Int = 0
        private set

    var svipInfo: SvipInfo = SvipInfo()
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        svipInfo.marshall(out)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * Adds 8 bytes for seqId and resCode to however many bytes the current svipInfo encodes to, so
     * the result grows with that record's strings, lists and map.
     */
    override fun size(): Int {
        return 4 + 4 + svipInfo.size()
    }

    override fun toString(): String {
        return " PCS_QrySvipInfoRes{" +
            "seqId=" + seqId +
            ",resCode=" + resCode +
            ",svipInfo=" + svipInfo +
            '}'
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            // Decodes into the existing SvipInfo instance. An underflow inside it is converted by
            // SvipInfo's own catch, not by the one below.
            svipInfo.unmarshall(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }
}
