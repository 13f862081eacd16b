/*
 * Response to the block list request. It carries a sequence id, a result code, four lists of
 * blocked ids and a string map. The uid and room-owner lists hold boxed Integer elements, while
 * the post and comment lists hold boxed Long elements. The element class passed to ProtoCodec for
 * each list must be the same in marshall and unmarshall, and the lists must stay in the same order
 * in marshall, size and unmarshall.
 */
package sg.dalvadex.live.impeach.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetImpeachBlockListRes : IProtocol
{
    var seqId: Int = 0
    var resCode: Int = 0
    // Elements are nullable boxed Integer values, and writeList and readList are given
    // Integer::class.java to match.
    var blockedUids: MutableList<Int?> = mutableListOf<Int?>()
    var blockedRoomOwners: MutableList<Int?> = mutableListOf<Int?>()
    // Post ids are Long, not Int, so this list and blockedCommentIds use java.lang.Long as the
    // element class.
    var blockedPostIds: MutableList<Long?> = mutableListOf<Long?>()
    var blockedCommentIds: MutableList<Long?> = mutableListOf<Long?>()
    var ext: MutableMap<String?, String?> = mutableMapOf<String?, String?>()

    override fun marshall(out: ByteBuffer): ByteBuffer
    {
        out.putInt(seqId)
        out.putInt(resCode)
        // The four lists are written in the order uids, room owners, posts, comments, and
        // unmarshall reads them back in that same order.
        ProtoCodec.writeList(out, blockedUids, Integer::class.java)
        ProtoCodec.writeList(out, blockedRoomOwners, Integer::class.java)
        ProtoCodec.writeList(out, blockedPostIds, java.lang.Long::class.java)
        ProtoCodec.writeList(out, blockedCommentIds, java.lang.Long::class.java)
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
        // Eight fixed bytes cover seqId and resCode. Each list and the map then add their own
        // sizes as computed by ProtoCodec.
        size += 4
        size += 4
        size += ProtoCodec.listSize(blockedUids)
        size += ProtoCodec.listSize(blockedRoomOwners)
        size += ProtoCodec.listSize(blockedPostIds)
        size += ProtoCodec.listSize(blockedCommentIds)
        size += ProtoCodec.mapSize<String, String>(ext)
        return size
    }

    override fun setSeq(seqId: Int)
    {
        this.seqId = seqId
    }

    override fun toString(): String
    {
        val builder = StringBuilder(" PCS_GetImpeachBlockListRes{")
        builder.append("seqId=").append(seqId)
        builder.append(",resCode=").append(resCode)
        builder.append(",blockedUids=").append(blockedUids)
        builder.append(",blockedRoomOwners=").append(blockedRoomOwners)
        builder.append(",blockedPostIds=").append(blockedPostIds)
        builder.append(",blockedCommentIds=").append(blockedCommentIds)
        builder.append(",ext=").append(ext).append("}")
        return builder.toString()
    }

    override fun unmarshall(inByteBuffer: ByteBuffer)
    {
        try
        {
            this.seqId = inByteBuffer.getInt()
            this.resCode = inByteBuffer.getInt()
            // Each list is filled in place into its existing field, so unmarshall never swaps in a
            // new list object.
            ProtoCodec.readList(inByteBuffer, blockedUids, Integer::class.java)
            ProtoCodec.readList(inByteBuffer, blockedRoomOwners, Integer::class.java)
            ProtoCodec.readList(inByteBuffer, blockedPostIds, java.lang.Long::class.java)
            ProtoCodec.readList(inByteBuffer, blockedCommentIds, java.lang.Long::class.java)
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
        private const val URI: Int = 4200221
    }
}
