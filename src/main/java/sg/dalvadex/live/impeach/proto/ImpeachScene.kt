/*
 * Groups the ImpeachReason entries offered for one scene with a string map, and encodes them as a
 * list followed by that map. Each reason is nested data, so marshall, size and unmarshall hand the
 * element work to ProtoCodec with ImpeachReason as the element class. All three keep the same
 * order.
 */
package sg.dalvadex.live.impeach.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class ImpeachScene : Marshallable
{
    var reasons: MutableList<ImpeachReason> = mutableListOf<ImpeachReason>()
    var ext: MutableMap<String?, String?> = mutableMapOf<String?, String?>()

    override fun marshall(out: ByteBuffer): ByteBuffer
    {
        ProtoCodec.writeList(out, reasons, ImpeachReason::class.java)
        ProtoCodec.writeMap<String, String>(out, ext, String::class.java)
        return out
    }

    override fun size(): Int
    {
        var size: Int = 0
        size += ProtoCodec.listSize(reasons)
        size += ProtoCodec.mapSize<String, String>(ext)
        return size
    }

    override fun toString(): String
    {
        val builder = StringBuilder(" ImpeachScene{")
        builder.append("reasons=").append(reasons)
        builder.append(",ext=").append(ext).append("}")
        return builder.toString()
    }

    override fun unmarshall(inByteBuffer: ByteBuffer)
    {
        try
        {
            // Reasons are read first because marshall writes them before ext. Swapping the two
            // reads would misalign every later byte.
            ProtoCodec.readList(inByteBuffer, reasons, ImpeachReason::class.java)
            ProtoCodec.readMap<String, String>(
                inByteBuffer,
                ext,
                String::class.java,
                String::class.java
            )
        } catch (e: BufferUnderflowException)
        {
            throw InvalidProtocolData(e)
        }
    }
}
