/*
 * Holds a single sub-reason, made of a name, one int code and a string map, and is nested inside
 * the subReasons list of an ImpeachReason. It is serialized as string, then 4-byte int, then map.
 * size adds up the same three parts, so a caller can size the buffer before calling marshall.
 */
package sg.dalvadex.live.impeach.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class ImpeachSubReason : Marshallable
{
    var name: String = ""
    var impeachSubReason: Int = 0
    var ext: MutableMap<String?, String?> = mutableMapOf<String?, String?>()

    override fun marshall(out: ByteBuffer): ByteBuffer
    {
        ProtoCodec.writeString(out, name)
        out.putInt(impeachSubReason)
        ProtoCodec.writeMap<String, String>(out, ext, String::class.java)
        return out
    }

    override fun size(): Int
    {
        var size: Int = 0
        size += ProtoCodec.stringSize(name)
        // Four bytes for impeachSubReason, matching its putInt in marshall.
        size += 4
        size += ProtoCodec.mapSize<String, String>(ext)
        return size
    }

    override fun toString(): String
    {
        val builder = StringBuilder(" ImpeachSubReason{")
        builder.append("name=").append(name)
        builder.append(",impeachSubReason=").append(impeachSubReason)
        builder.append(",ext=").append(ext).append("}")
        return builder.toString()
    }

    override fun unmarshall(inByteBuffer: ByteBuffer)
    {
        try
        {
            // The name is read before the int because marshall writes it first. The string's
            // encoded length decides where the int starts.
            this.name = ProtoCodec.readString(inByteBuffer)
            this.impeachSubReason = inByteBuffer.getInt()
            ProtoCodec.readMap<String, String>(
                inByteBuffer,
                ext,
                String::class.java,
                String::class.java
            )
        } catch (e: BufferUnderflowException)
        {
            // A buffer that runs out partway through this entry surfaces as InvalidProtocolData
            // instead of BufferUnderflowException.
            throw InvalidProtocolData(e)
        }
    }
}
