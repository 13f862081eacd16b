/*
 * Describes one item in a backpack notification and reads or writes it as a ByteBuffer record of
 * five ints, two strings and a string map. unmarshall fills the fields in the same order that
 * marshall writes them, and size adds up the same parts. Extra flags travel in the map, and
 * showPermanent derives an int from that map.
 */
package sg.dalvadex.live.protocol.payment

import android.text.TextUtils
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ParseHelper
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

//背包通知中的物品信息
class NotificationBackpackInfo : Marshallable{
    private var itemId = 0 //背包物品ID
    private var itemType = 0 //物品类型
    var remainingTime = 0 //剩余时间
        private set
    var name = "" //物品名称
        private set
    var iconUrl = "" //物品图标
        private set
    var count = 0 // 物品数量
        private set
    var isTool = 0 // 1是道具标识
        private set
    private var others: Map<String, String> = LinkedHashMap()
    //key : show_permanent ,是否直接显示在背包中

    val showPermanent : Int
        get() {
            // Returns 0 when the show_permanent key is missing or its text is empty, because
            // TextUtils.isEmpty treats null as empty. Otherwise the text goes to
            // ParseHelper.parseIntOr with 0 as the fallback.
            val value = others["show_permanent"]
            return if (!TextUtils.isEmpty(value)){
                ParseHelper.parseIntOr(0,value)
            }else 0
        }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(itemId)
        out.putInt(itemType)
        out.putInt(remainingTime)
        ProtoCodec.writeString(out,name)
        ProtoCodec.writeString(out,iconUrl)
        out.putInt(count)
        out.putInt(isTool)
        ProtoCodec.writeMap(out,others,String::class.java)
        return out
    }

    override fun size(): Int {
        // These three 4-byte terms cover itemId, itemType and remainingTime. With count and isTool
        // added below, the fixed part totals 20 bytes, on top of the two strings and the map.
        val nameRawSize = ProtoCodec.stringSize(name) + 4 + 4 + 4
        return ProtoCodec.stringSize(iconUrl) + nameRawSize + 4 + 4 + ProtoCodec.mapSize(others)
    }

    override fun toString(): String {
        return " NotificationBackpackInfo{itemId=$itemId,itemType=$itemType,remainingTime=$remainingTime,name=$name,iconUrl=$iconUrl,count=$count,isTool=$isTool,others=$others}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            itemId = inByteBuffer.int
            itemType = inByteBuffer.int
            remainingTime = inByteBuffer.int
            name = ProtoCodec.readString(inByteBuffer)
            iconUrl = ProtoCodec.readString(inByteBuffer)
            count = inByteBuffer.int
            isTool = inByteBuffer.int
            // The map is passed to readMap as a target instead of being reassigned, so marshall
            // later writes this same instance.
            ProtoCodec.readMap(inByteBuffer,others, String::class.java, String::class.java)
        } catch (cause: BufferUnderflowException) {
            throw InvalidProtocolData(cause)
        }
    }

    companion object {
        const val PACKAGE_TOOL = 0x01
    }
}
