/*
 * Carries one reward entry as a fixed sequence of fields. marshall writes the fields, unmarshall
 * reads them back in the same order, and size() totals their bytes. The three methods must stay in
 * step: reordering or adding a field in one without the others shifts every later read. All
 * setters are private, so the fields are filled only by unmarshall.
 */
package sg.dalvadex.live.protocol.daily

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class RewardData : Marshallable {
    var amount: Int = 0
        private set

    var day: Int = 0
        private set

    private var duration: Int = 0

    var rewardId: Int = 0
        private set

    private var rewardType: Int = 0

    var rewardName: String = ""
        private set

    var iconUrl: String = ""
        private set

    private var extraData: MutableMap<String, String> = mutableMapOf<String, String>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        // Wire order is day, rewardId, rewardType, rewardName, amount, duration, iconUrl,
        // extraData, which differs from the declaration order above.
        out.putInt(day).putInt(rewardId).putInt(rewardType)
        ProtoCodec.writeString(out, rewardName)
        out.putInt(amount).putInt(duration)
        ProtoCodec.writeString(out, iconUrl)
        ProtoCodec.writeMap(out, this.extraData, String::class.java)
        return out
    }

    override fun size(): Int {
        // Five ints give a fixed 20 bytes, and the two strings and the map add their encoded
        // lengths.
        return 4 + 4 + 4 + ProtoCodec.stringSize(this.rewardName) + 4 + 4 + ProtoCodec.stringSize(this.iconUrl) + ProtoCodec.mapSize(this.extraData)
    }

    override fun toString(): String {
        return ("" + " RewardData{day=" + this.day + ",rewardId=" + this.rewardId + ",rewardType=" + this.rewardType + ",rewardName=" + this.rewardName
                + ",amount=" + this.amount + ",duration=" + this.duration + ",iconUrl=" + this.iconUrl + ",extraData=" + this.extraData + "}")
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.day = inByteBuffer.getInt()
            this.rewardId = inByteBuffer.getInt()
            this.rewardType = inByteBuffer.getInt()
            this.rewardName = ProtoCodec.readString(inByteBuffer)
            this.amount = inByteBuffer.getInt()
            this.duration = inByteBuffer.getInt()
            this.iconUrl = ProtoCodec.readString(inByteBuffer)
            ProtoCodec.readMap(inByteBuffer, this.extraData, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }
}
