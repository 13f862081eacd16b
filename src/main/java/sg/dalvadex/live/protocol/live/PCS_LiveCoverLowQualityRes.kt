/*
 * Response to the low-quality cover check: a status code, a result string and a string map of
 * extras. marshall and unmarshall share the order seqId, resCode, result, ext, and size adds the
 * variable lengths of result and ext to the two fixed Ints. Callers read the reply through
 * getResCode, getResult and the public ext, and the companion also holds public string constants
 * for them.
 */
package sg.dalvadex.live.protocol.live

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.UnsignedInt
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_LiveCoverLowQualityRes : IProtocol {
    private var seqId: Int = 0
    private var resCode: Int = 0
    private var result: String = ""

    companion object {
        private const val URI = 515613
        const val KEY_COVER_VULGAR = "cover_vulgar"
        const val VALUE_COVER_VULGAR_A = "2"
        const val VALUE_COVER_VULGAR_S = "1"
        const val KEY_COVER_PUNISH = "cover_punish"
        const val VALUE_COVER_PUNISH_CLEAN = "1"
        const val KEY_COVER = "cover"
    }
    /**
     * 扩展字段<p>
     */
    var ext: MutableMap<String, String> = mutableMapOf()

    override fun uri(): Int = URI

    override fun seq(): Int = seqId

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.marshallString(out, result)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.getInt()
            this.resCode = inByteBuffer.getInt()
            // A null string from ProtoCodec becomes empty, so result and getResult never hold
            // null.
            this.result = (ProtoCodec.unmarshallString(inByteBuffer) ?: "").toString()
            // ext is filled in place by ProtoCodec rather than reassigned.
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (th: java.nio.BufferUnderflowException) {
            throw InvalidProtocolData(th)
        }
    }

    override fun size(): Int {
        // 8 covers the seqId and resCode Ints, and the rest is the ProtoCodec size of result and
        // of ext, which must equal what marshall writes for them.
        return 8 + ProtoCodec.calcStringSize(result)+ ProtoCodec.calcMapSize(ext)
    }

    fun getResCode(): Int = resCode

    /**
     *  请求得到的结果<p>
     */
    fun getResult(): String = result

    override fun toString(): String {
        val builder = StringBuilder(" PCS_LiveCoverLowQualityRes{")
        builder.append("seqId=").append(UnsignedInt.toUnsignedString(seqId)).append(",")
        builder.append("responseCode=").append(resCode).append(",")
        builder.append("results=").append(result).append(",")
        builder.append("ext=").append(ext)
        builder.append("}")
        return builder.toString()
    }
}
