/*
 * Request that sends a country code, a list of image URLs and a string map of extras, with the
 * list and map written and read through ProtoCodec helpers. setCountryCode, the public imageUrls
 * and ext, and setSeq fill the message before marshall, and unmarshall restores the same four
 * fields in the same order.
 */
package sg.dalvadex.live.protocol.live

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.UnsignedInt
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_LiveCoverLowQualityReq : IProtocol {
    private var seqId: Int = 0

    private var countryCode: String? = ""

    /**
     * unmarshall passes this same list to ProtoCodec to be filled rather than reassigning it, so
     * whatever list is assigned here beforehand is the one that receives the decoded entries.
     */
    var imageUrls: MutableList<String> = mutableListOf();

    /**
     * 扩展字段<p>
     */
    var ext: MutableMap<String, String> = mutableMapOf()

    fun setCountryCode(countryCode: String?) {
        this.countryCode = countryCode
    }

    override fun uri(): Int {
        return URI
    }

    override fun seq(): Int {
        return seqId;
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId);
        ProtoCodec.marshallString(out, countryCode)
        ProtoCodec.marshallList(out, imageUrls, String::class.java)
        ProtoCodec.marshallMap(out, ext, String::class.java)
        return out;
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt();
            countryCode = ProtoCodec.unmarshallString(inByteBuffer)
            ProtoCodec.unmarshallList(inByteBuffer, imageUrls, String::class.java)
            ProtoCodec.unmarshallMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        // 4 bytes of seqId plus the ProtoCodec sizes of the string, list and map, and each must
        // match what the corresponding marshall call writes.
        return 4 + ProtoCodec.calcStringSize(countryCode) + ProtoCodec.calcListSize(imageUrls) +  ProtoCodec.calcMapSize(ext)

    }
    override fun toString(): String {
        val sb = StringBuilder(" PCS_LiveCoverLowQualityReq{")
        sb.append("seqId=").append(UnsignedInt.toUnsignedString(seqId))
        sb.append(",countryCode=").append(countryCode)
        sb.append(",imageUrls=").append(imageUrls)
        sb.append(",ext=").append(ext)
        sb.append("}")
        return sb.toString()
    }

    companion object{
        private var URI = 515357
    }
}
