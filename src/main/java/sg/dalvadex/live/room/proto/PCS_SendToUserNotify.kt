/*
 * Holds a notice with a sequence id, an op, two uids, a room id and a string map of extras,
 * encoded as 24 fixed bytes followed by the map through ProtoCodec. op, the uids and reserve are
 * public and settable, while roomId goes in only through setRoomId. The companion names two op
 * values, collected in opList, and three map keys for reading or filling reserve.
 */
package sg.dalvadex.live.room.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.util.LinkedHashMap

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_SendToUserNotify : IProtocol {
    private var seqId = 0
    var op = 0
    var fromUid = 0
    var toUid = 0
    private var roomId:Long = 0
    var reserve:MutableMap<String, String> = LinkedHashMap()

    fun setRoomId(roomId:Long) {
        this.roomId = roomId
    }

    override fun marshall(out:ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(op)
        out.putInt(fromUid)
        out.putInt(toUid)
        out.putLong(roomId)
        ProtoCodec.putMap(out, reserve, String::class.java)

        return out
    }

    override fun seq() = seqId

    override fun setSeq(value:Int) { seqId = value }

    /**
     * Four ints (seqId, op, fromUid, toUid) make 16, plus the 8-byte roomId gives 24, then the
     * map's encoded size.
     */
    override fun size()= 24 + ProtoCodec.sizeOf(reserve)

    override fun toString(): String
    {
        return buildString {
            append(" PCS_SendToUserNotify{seqId=")
            append(seqId)
            append(",op=")
            append(op)
            append(",fromUid=")
            append(fromUid)
            append(",toUid=")
            append(toUid)
            append(",roomId=")
            append(roomId)
            append(",reserve=")
            append(reserve)
            append("}")
        }
    }

    override fun unmarshall(inByteBuffer:ByteBuffer) {
        try {
            with (inByteBuffer) {
                seqId = getInt()
                op = getInt()
                fromUid = getInt()
                toUid = getInt()
                roomId = getLong()
                // Decodes the map last, matching marshall, which writes it after roomId.
                ProtoCodec.readMap(this, reserve, String::class.java, String::class.java)
            }
        } catch (exception:BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri() = URI

    companion object {
        const val kFollowUserEnterRoom = 20000
        const val kMutualFollowUser = 20001
        /**
         * Holds the two op constants in declaration order, for membership checks such as
         * opList.contains(op).
         */
        val opList = listOf(kFollowUserEnterRoom, kMutualFollowUser)

        private const val URI = 766851

        const val KEY_AVATAR = "avatar"
        const val KEY_NAME = "name"
        const val KEY_FOLLOW_IS_HI = "is_hi"
    }
}
