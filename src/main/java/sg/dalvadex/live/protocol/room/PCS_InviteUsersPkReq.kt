/*
 * Request message that invites a list of users, identified by Int uids, from a given uid and room
 * id. It is written as seqId, fromUid, the 8-byte fromRoomId, and then the uid list encoded by
 * ProtoCodec. Callers set fromUid and fromRoomId through the setters and fill the public uids list
 * before calling marshall.
 */
package sg.dalvadex.live.protocol.room

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_InviteUsersPkReq : IProtocol {
    private var seqId: Int = 0
    private var fromUid: Int = 0
    private var fromRoomId: Long = 0
    var uids: MutableList<Int> = mutableListOf()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(fromUid)
        out.putLong(fromRoomId)
        ProtoCodec.writeList(out, uids, Int::class.javaObjectType)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    /**
     * The fixed part is 4 (seqId) + 4 (fromUid) + 8 (fromRoomId, a Long) = 16 bytes, and the
     * encoded list follows it.
     */
    override fun size(): Int = 16 + ProtoCodec.sizeOfList(uids)

    override fun toString(): String =
        " PCS_InviteUsersPkReq{" + "seqId=" + seqId + ",fromUid=" + fromUid + ",fromRoomId=" + fromRoomId + ",uids=" + uids + "}"

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            fromUid = inByteBuffer.getInt()
            fromRoomId = inByteBuffer.getLong()
            // readList is handed the current uids list, so any caller holding that list reference
            // sees the decoded ids.
            ProtoCodec.readList(inByteBuffer, uids, Int::class.javaObjectType)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    fun setFromUid(uid: Int) {
        fromUid = uid
    }

    fun setFromRoomId(roomId: Long) {
        fromRoomId = roomId
    }

    companion object {
        private const val URI = 774639
    }
}
