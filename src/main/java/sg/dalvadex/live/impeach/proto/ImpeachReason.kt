/*
 * Describes one report reason as a name, two int codes, a list of ImpeachSubReason entries and a
 * string map, and converts it to and from a ByteBuffer. marshall writes the fields in a fixed
 * order and unmarshall reads them back in that same order. size returns the byte count marshall
 * will use, so all three methods must change together when a field is added or moved.
 */
package sg.dalvadex.live.impeach.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class ImpeachReason : Marshallable
{
    var name: String = ""
    var impeachContentType: Int = 0
    var impeachReason: Int = 0
    // Filled in place by unmarshall through readList, so the field keeps the same list object
    // rather than being given a new one.
    var subReasons: MutableList<ImpeachSubReason> = mutableListOf<ImpeachSubReason>()
    var ext: MutableMap<String?, String?> = mutableMapOf<String?, String?>()

    override fun marshall(out: ByteBuffer): ByteBuffer
    {
        ProtoCodec.writeString(out, name)
        out.putInt(impeachContentType)
        out.putInt(impeachReason)
        ProtoCodec.writeList(out, subReasons, ImpeachSubReason::class.java)
        ProtoCodec.writeMap<String, String>(out, ext, String::class.java)
        return out
    }

    override fun size(): Int
    {
        var size: Int = 0
        size += ProtoCodec.stringSize(name)
        // These are two 4-byte ints after the name, one for impeachContentType and one for
        // impeachReason, matching the two putInt calls in marshall.
        size += 4
        size += 4
        size += ProtoCodec.listSize(subReasons)
        size += ProtoCodec.mapSize<String, String>(ext)
        return size
    }

    override fun toString(): String
    {
        val builder = StringBuilder(" ImpeachReason{")
        builder.append("name=").append(name)
        builder.append(",impeachContentType=").append(impeachContentType)
        builder.append(",impeachReason=").append(impeachReason)
        builder.append(",subReasons=").append(subReasons)
        builder.append(",ext=").append(ext).append("}")
        return builder.toString()
    }

    override fun unmarshall(inByteBuffer: ByteBuffer)
    {
        try
        {
            this.name = ProtoCodec.readString(inByteBuffer)
            this.impeachContentType = inByteBuffer.getInt()
            this.impeachReason = inByteBuffer.getInt()
            ProtoCodec.readList(inByteBuffer, subReasons, ImpeachSubReason::class.java)
            ProtoCodec.readMap<String, String>(
                inByteBuffer,
                ext,
                String::class.java,
                String::class.java
            )
        } catch (e: BufferUnderflowException)
        {
            // Only underflow, where the buffer ends before all fields are read, is turned into
            // InvalidProtocolData; any other exception passes through unchanged.
            throw InvalidProtocolData(e)
        }
    }
}
