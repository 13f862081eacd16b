/*
 * Carries one cross-room PK progress notification and converts it to and from a ByteBuffer.
 * marshall, size and unmarshall all walk the same field order, so a field added to one must be
 * added at the same position in the other two. The seqId read first is the value that seq and
 * setSeq expose, and pkRoomInfo is the only field readable from outside. unmarshall treats the
 * last two field groups as optional, so shorter messages still decode with those fields left at
 * their defaults.
 */
package sg.dalvadex.live.pk.room.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.pk.room.model.InterMultiRoomPkInfo

/**
 * 跨房pk进度通知 613,615
 *
 */
class PCS_InterMultiRoomPkProgressNfy : sg.cymeza.voicechat.svcapi.IProtocol {
    /**
     * First int on the wire, and the value returned by seq and changed by setSeq.
     */
    private var seqId: Int = 0
    private var pkId: String = ""
    private var roomId: Long = 0
    /**
     * Readable from outside but reassigned only inside this class; unmarshall hands this same map
     * to readMap as its target.
     */
    var pkRoomInfo: MutableMap<Long, sg.dalvadex.live.pk.room.model.InterMultiRoomPkInfo> =
        mutableMapOf()
        private set
    private var vsStatus: Int = 0
    private var countDown: Int = 0
    private var vsDuration: Int = 0
    private var pkAgainLeftSec: Int = 0
    private var showContent: String = ""
    private var timestamp: Long = 0L
    private var milestone: Int = 0
    private var milestoneInfo: MutableMap<String, String> = mutableMapOf()

    /**
     * screenId and topicId form an optional trailing group; a message that ends after
     * milestoneInfo leaves both at 0.
     */
    private var screenId: Int = 0

    // 话题id
    private var topicId: Long = 0

    /**
     * pkTag and isCompePkReward form a second optional group, read only when bytes remain after
     * the first group.
     */
    private var pkTag: Byte = 0

    /**
     * 竞争玩法pk奖励是否可放 1放 0不放
     */
    private var isCompePkReward: Byte = 0

    companion object {
        const val URI = 613615

        // 第1个赠礼人uid
        const val KEY_SENDER_UID = "fgSenderUid"

        // 第1个赠礼人房间id
        const val KEY_SENDER_ROOM_ID = "fgRoomid"

        // 第1个赠礼人昵称
        const val KEY_SENDER_NAME = "fgNickname"

        // 第1个赠礼人头像
        const val KEY_SENDER_AVATAR = "fgHeadUrl"

        // 第1个赠礼人首送倒计时 -1 无效 0 过期 >0 有效
        const val KEY_FIRST_GIFT_LEFT_SEC = "fgLeftSec"

        // 已连胜次数
        const val KEY_CON_WIN_COUNT = "conWinCnt"

        // 赢取方ID
        const val KEY_WIN_TYPE = "winType"

        const val KEY_WIN_BREAK_COUNT = "conWinBreakCnt"

        // 当前累计连胜数量
        const val KEY_CON_WIN_MAX_BEAN = "conWinMaxBean"

        // 下一阶段连胜数量
        const val KEY_CON_NEXT_WIN_MAX_BEAN = "conWinNextBean"
    }


    override fun uri(): Int {
        return URI
    }

    /**
     * Writes fields in exactly the order unmarshall reads them; the buffer must have at least
     * size() bytes left, or put throws BufferOverflowException.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        sg.cymeza.voicechat.ProtoCodec.writeString(out, pkId)
        out.putLong(roomId)
        sg.cymeza.voicechat.ProtoCodec.writeMap(
            out,
            pkRoomInfo,
            sg.dalvadex.live.pk.room.model.InterMultiRoomPkInfo::class.java
        )
        out.putInt(vsStatus)
        out.putInt(countDown)
        out.putInt(vsDuration)
        out.putInt(pkAgainLeftSec)
        sg.cymeza.voicechat.ProtoCodec.writeString(out, showContent)
        out.putLong(timestamp)
        out.putInt(milestone)
        sg.cymeza.voicechat.ProtoCodec.writeMap(
            out,
            milestoneInfo,
            String::class.java
        )
        out.putInt(screenId)
        out.putLong(topicId)
        // Both trailing bytes are always written, so every message this class encodes includes
        // both optional groups.
        out.put(pkTag)
        out.put(isCompePkReward)
        return out
    }

    /**
     * The fixed-width parts add up to 54 bytes (4 + 8 + 16 for the four ints + 8 + 4 + 4 + 8 + 1 +
     * 1); the rest is ProtoCodec's size for the two strings and the two maps.
     */
    override fun size(): Int {
        return 4 + sg.cymeza.voicechat.ProtoCodec.sizeOfString(pkId) + 8 + sg.cymeza.voicechat.ProtoCodec.sizeOfMap(
            pkRoomInfo
        ) + 4 + 4 + 4 + 4 + sg.cymeza.voicechat.ProtoCodec.sizeOfString(
            showContent
        ) + 8 + 4 + sg.cymeza.voicechat.ProtoCodec.sizeOfMap(milestoneInfo) + 4 + 8 + 1 + 1
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // Any underflow while reading, including a trailing group cut short, surfaces as
        // InvalidProtocolData rather than BufferUnderflowException.
        try {
            seqId = inByteBuffer.int
            pkId = sg.cymeza.voicechat.ProtoCodec.readString(inByteBuffer)
            roomId = inByteBuffer.long
            sg.cymeza.voicechat.ProtoCodec.readMap(
                inByteBuffer,
                pkRoomInfo,
                java.lang.Long::class.java,
                sg.dalvadex.live.pk.room.model.InterMultiRoomPkInfo::class.java
            )
            vsStatus = inByteBuffer.int
            countDown = inByteBuffer.int
            vsDuration = inByteBuffer.int
            pkAgainLeftSec = inByteBuffer.int
            showContent = sg.cymeza.voicechat.ProtoCodec.readString(inByteBuffer)
            timestamp = inByteBuffer.long
            milestone = inByteBuffer.int
            sg.cymeza.voicechat.ProtoCodec.readMap(
                inByteBuffer,
                milestoneInfo,
                String::class.java,
                String::class.java
            )

            // hasRemaining only means at least one byte is left, so with fewer than 12 bytes here,
            // getInt or getLong underflows and the catch rejects the message.
            if (inByteBuffer.hasRemaining()) {
                screenId = inByteBuffer.getInt()
                topicId = inByteBuffer.getLong()
            }

            // Checked separately so a message with screenId and topicId but without the two flags
            // still decodes; a single leftover byte makes the second get underflow.
            if (inByteBuffer.hasRemaining()) {
                pkTag = inByteBuffer.get()
                isCompePkReward = inByteBuffer.get()
            }

        } catch (e: BufferUnderflowException) {
            throw sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData(e)
        }

    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun toString(): String {
        return " PCS_InterMultiRoomPkProgressNfy{" + "seqId=" + seqId +
                ",pkId=" + pkId +
                ",roomId=" + roomId +
                ",pkRoomInfo=" + pkRoomInfo +
                ",vsStatus=" + vsStatus +
                ",countDown=" + countDown +
                ",vsDuration=" + vsDuration +
                ",pkAgainLeftSec=" + pkAgainLeftSec +
                ",showContent=" + showContent +
                ",timestamp=" + timestamp +
                ",milestone=" + milestone +
                ",milestoneInfo=" + milestoneInfo +
                ",screenId=" + screenId +
                ",topicId=" + topicId +
                ",pkTag=" + pkTag +
                ",isCompePkReward=" + isCompePkReward +
                "}"
    }
}
