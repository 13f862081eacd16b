/*
 * Request to lift a block. It names a block type, the 64-bit id of the blocked item and a string
 * map, plus the sequence id. The layout is int, int, long, then map, and size mirrors it as 4 + 4
 * + 8 = 16 fixed bytes plus the map.
 */
package sg.dalvadex.live.impeach.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_ImpeachUnBlockReq : IProtocol
{
    var seqId: Int = 0
    var blockType: Int = 0
    // A Long, unlike the Int fields of the block list request, so it takes 8 bytes on the wire.
    var blockedId: Long = 0L
    var ext: MutableMap<String?, String?> = mutableMapOf<String?, String?>()

    override fun marshall(out: ByteBuffer): ByteBuffer
    {
        out.putInt(seqId)
        out.putInt(blockType)
        out.putLong(blockedId)
        ProtoCodec.writeMap<String, String>(out, ext, String::class.java)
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
        size += 4
        size += 8
        size += ProtoCodec.mapSize<String, String>(ext)
        return size
    }

    override fun setSeq(seqId: Int)
    {
        this.seqId = seqId
    }

    override fun toString(): String
    {
        val builder = StringBuilder(" PCS_ImpeachUnBlockReq{")
        builder.append("seqId=").append(seqId)
        builder.append(",blockType=").append(blockType)
        builder.append(",blockedId=").append(blockedId)
        builder.append(",ext=").append(ext).append("}")
        return builder.toString()
    }

    override fun unmarshall(inByteBuffer: ByteBuffer)
    {
        try
        {
            this.seqId = inByteBuffer.getInt()
            this.blockType = inByteBuffer.getInt()
            // getLong must pair with the putLong in marshall. Reading only 4 bytes here would
            // leave the rest to be misread as the start of the map.
            this.blockedId = inByteBuffer.getLong()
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

    override fun uri(): Int
    {
        return URI
    }

    companion object
    {
        // Message id returned by uri, different from the value used by PCS_GetImpeachBlockListReq.
        private const val URI: Int = 4199453
    }
}
