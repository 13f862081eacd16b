/*
 * Request for report configuration, carrying a sequence id and two strings named country and
 * language. It writes one 4-byte int and then two strings. size adds 4 to the two string sizes
 * from ProtoCodec, so the total depends on the string contents.
 */
package sg.dalvadex.live.impeach.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetImpeachConfigReq : IProtocol
{
    var seqId: Int = 0
    // Empty by default. An unset country is still written as a string, because marshall always
    // calls writeString for it.
    var country: String = ""
    var language: String = ""

    override fun marshall(out: ByteBuffer): ByteBuffer
    {
        out.putInt(seqId)
        ProtoCodec.writeString(out, country)
        ProtoCodec.writeString(out, language)
        return out
    }

    override fun seq(): Int
    {
        return seqId
    }

    override fun size(): Int
    {
        var size: Int = 0
        size += 4
        size += ProtoCodec.stringSize(country)
        size += ProtoCodec.stringSize(language)
        return size
    }

    override fun setSeq(seqId: Int)
    {
        this.seqId = seqId
    }

    override fun toString(): String
    {
        val builder = StringBuilder(" PCS_GetImpeachConfigReq{")
        builder.append("seqId=").append(seqId)
        builder.append(",country=").append(country)
        builder.append(",language=").append(language).append("}")
        return builder.toString()
    }

    override fun unmarshall(inByteBuffer: ByteBuffer)
    {
        try
        {
            // seqId comes first, then country before language, mirroring marshall. Both string
            // fields are replaced by the values read.
            this.seqId = inByteBuffer.getInt()
            this.country = ProtoCodec.readString(inByteBuffer)
            this.language = ProtoCodec.readString(inByteBuffer)
        } catch (e: BufferUnderflowException)
        {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int
    {
        return URI
    }

    companion object
    {
        private const val URI: Int = 4132381
    }
}
