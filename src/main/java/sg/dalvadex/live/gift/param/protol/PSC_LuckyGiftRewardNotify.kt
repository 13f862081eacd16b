/*
 * Carries a lucky-gift reward notice with a sequence id, a user's id, name and avatar, the gift's
 * name and icon, and the reward's type, count, name and icon. marshall and unmarshall share one
 * fixed field order with seqId first. size() adds the fixed widths to the ProtoCodec string sizes
 * in that same order. The data fields have public getters and private setters, so outside code can
 * read them but only this class, through unmarshall, changes them.
 */
package sg.dalvadex.live.gift.param.protol

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PSC_LuckyGiftRewardNotify : IProtocol {
    /**
     * Kept as a Long and sent as 8 bytes but exposed as Int, so seq() drops the upper 32 bits: a
     * seqId of 4294967297 reads back as 1.
     */
    private var seqId: Long = 0

    private var uid: Int = 0
     var userName: String = ""
        private set
     var headImg: String = ""
        private set
     var giftName: String = ""
        private set
     var giftIcon: String = ""
        private set

    var rewardType: Int = 0
        private set
    var rewardNum: Int = 0
        private set
     var rewardName: String = ""
        private set
     var rewardIcon: String = ""
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putLong(this.seqId)
        out.putInt(this.uid)

        ProtoCodec.writeString(out, this.userName)
        ProtoCodec.writeString(out, this.headImg)
        ProtoCodec.writeString(out, this.giftName)
        ProtoCodec.writeString(out, this.giftIcon)

        out.putInt(this.rewardType)
        out.putInt(this.rewardNum)

        ProtoCodec.writeString(out, this.rewardName)
        ProtoCodec.writeString(out, this.rewardIcon)

        return out
    }

    override fun seq(): Int {
        return this.seqId.toInt()
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq.toLong()
    }

    override fun size(): Int {
        // The 12 is the 8-byte seqId plus the 4-byte uid, and the later 8 is rewardType and
        // rewardNum at 4 bytes each.
        return 12 + ProtoCodec.sizeOfString(this.userName) + ProtoCodec.sizeOfString(this.headImg) + ProtoCodec.sizeOfString(this.giftName) + ProtoCodec.sizeOfString(this.giftIcon) + 8 + ProtoCodec.sizeOfString(this.rewardName) + ProtoCodec.sizeOfString(this.rewardIcon)
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.long
            this.uid = inByteBuffer.int

            this.userName = ProtoCodec.readString(inByteBuffer)
            this.headImg = ProtoCodec.readString(inByteBuffer)
            this.giftName = ProtoCodec.readString(inByteBuffer)
            this.giftIcon = ProtoCodec.readString(inByteBuffer)

            this.rewardType = inByteBuffer.int
            this.rewardNum = inByteBuffer.int

            this.rewardName = ProtoCodec.readString(inByteBuffer)
            this.rewardIcon = ProtoCodec.readString(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        // Returns the fixed URI constant that marks this message type.
        return URI
    }

    override fun toString(): String {
        val sb = StringBuilder(" PSC_LuckyGiftRewardNotify")

        sb.append("{seqId=").append(this.seqId).append(",uid=").append(this.uid).append(",userName=").append(this.userName).append(",headImg=").append(this.headImg).append(",giftName=").append(this.giftName).append(",giftIcon=").append(this.giftIcon).append(",rewardType=").append(this.rewardType).append(",rewardNum=").append(this.rewardNum).append(",rewardName=").append(this.rewardName).append(",rewardIcon=").append(this.rewardIcon)

        return sb.append("}").toString()
    }

    companion object {
        const val URI = 5126639
    }
}
