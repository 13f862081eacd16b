/*
 * Holds the response to the report request, with a sequence number, an integer result code and a
 * string map, and encodes or decodes them against a ByteBuffer in the order seqId, resCode, ext.
 * size counts the two ints as 8 bytes plus the codec's map size, so marshall, size and unmarshall
 * must change together.
 */
package sg.dalvadex.live.base.report.measurement.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 *  AppsFlyer SDK，服务端S2S上报，
 *
 */
class PCS_AfS2SReportRes : IProtocol {
    companion object {
        /**
         * Message identifier returned by uri(); distinct from the request's value.
         */
        private const val URI = 4618269
    }

    var seqId = 0
    var resCode = 0
    /**
     * unmarshall fills this instance through readMap rather than replacing it.
     */
    var ext = mutableMapOf<String,String>()

    override fun marshall(out: ByteBuffer): ByteBuffer? {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.writeMap(out, ext, String::class.java)
        return out
    }

    override fun uri(): Int {
        return URI
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        var result = 0
        // Two 4-byte ints, seqId then resCode, matching the two putInt calls in marshall.
        result += 8 //seq,resCode

        result += ProtoCodec.mapSize(ext)

        return result
    }

    /**
     * A buffer that ends after seqId leaves resCode at its previous value (0 on a fresh object)
     * before InvalidProtocolData is thrown.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()

            resCode = inByteBuffer.getInt()

            ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)

        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(" PCS_AfS2SReportRes")
        sb.append("{")
        sb.append("seqId=").append(seqId)
        sb.append(",resCode=").append(resCode)
        sb.append(",ext=").append(ext)
        sb.append("}")
        return sb.toString()
    }
}
