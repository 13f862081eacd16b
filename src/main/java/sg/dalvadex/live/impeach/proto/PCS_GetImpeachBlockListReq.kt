/*
 * Request message for block lists. It carries a sequence id, four ints named for uids, rooms,
 * posts and comments, and a string map. As an IProtocol it exposes the sequence id through seq and
 * setSeq and returns a fixed uri value for its message type. On the wire it is five 4-byte ints
 * followed by the map, in the order marshall writes them.
 */
package sg.dalvadex.live.impeach.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetImpeachBlockListReq : IProtocol
{
    // Returned by seq and replaced by setSeq. It is also the first int written, so the sequence id
    // travels inside the message body.
    var seqId: Int = 0
    var qryBlockedUid: Int = 0
    var qryBlockedRoom: Int = 0
    var qryBlockedPost: Int = 0
    var qryBlockedComment: Int = 0
    var ext: MutableMap<String?, String?> = mutableMapOf<String?, String?>()

    override fun marshall(out: ByteBuffer): ByteBuffer
    {
        out.putInt(seqId)
        out.putInt(qryBlockedUid)
        out.putInt(qryBlockedRoom)
        out.putInt(qryBlockedPost)
        out.putInt(qryBlockedComment)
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
        // The five fixed ints give 5 × 4 = 20 bytes, and the map's own size from ProtoCodec is
        // added on top.
        size += 4
        size += 4
        size += 4
        size += 4
        size += 4
        size += ProtoCodec.mapSize<String, String>(ext)
        return size
    }

    override fun setSeq(seqId: Int)
    {
        this.seqId = seqId
    }

    override fun toString(): String
    {
        val builder = StringBuilder(" PCS_GetImpeachBlockListReq{")
        builder.append("seqId=").append(seqId)
        builder.append(",qryBlockedUid=").append(qryBlockedUid)
        builder.append(",qryBlockedRoom=").append(qryBlockedRoom)
        builder.append(",qryBlockedPost=").append(qryBlockedPost)
        builder.append(",qryBlockedComment=").append(qryBlockedComment)
        builder.append(",ext=").append(ext).append("}")
        return builder.toString()
    }

    override fun unmarshall(inByteBuffer: ByteBuffer)
    {
        try
        {
            // Fields are read in exactly the order marshall wrote them, starting with seqId. The
            // ints carry no tags, so reordering any of them would shift every later value.
            this.seqId = inByteBuffer.getInt()
            this.qryBlockedUid = inByteBuffer.getInt()
            this.qryBlockedRoom = inByteBuffer.getInt()
            this.qryBlockedPost = inByteBuffer.getInt()
            this.qryBlockedComment = inByteBuffer.getInt()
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
        // Constant message id returned by uri. Each request and response class in this package
        // uses a different value.
        private const val URI: Int = 4199965
    }
}
