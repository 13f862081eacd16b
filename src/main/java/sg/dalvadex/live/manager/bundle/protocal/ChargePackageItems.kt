/*
 * Holds one recharge-activity package item and converts it to and from a ByteBuffer in a fixed
 * field order: two strings, three 4-byte ints, then a string map. The wire form has no field tags,
 * so marshall, unmarshall and size must list the same fields in the same order. Fields can be
 * written only inside the class, through unmarshall or the setDefault methods.
 */
package sg.dalvadex.live.manager.bundle.protocal

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class ChargePackageItems : Marshallable {

    //特指充值活动商品名
    var itemName = ""
        private set

    //特指充值活动icon
    var itemIcon = ""
        private set

    //特指每个商品值多少钱
    var itemValue = 0
        private set

    //总共有多少个商品
    var itemCount = 0
        private set

    //有效期
    var validDays = 0
        private set

    //扩展
    var extPars: MutableMap<String, String> = mutableMapOf()
        private set

    /**
     * The setDefault methods each fill one fixed sample value on their own, and any field not set
     * keeps its empty or zero default.
     */
    fun setDefaultItemCount() {
        itemCount = 99
    }

    fun setDefaultIcon() {
        itemIcon = "https://static-web.example/as/app126-static/list/Wealthybj.png"
    }

    fun setDefaultName() {
        itemName = "test by devuser"
    }

    fun setDefaultValue() {
        itemValue = 999
    }

    fun setDefaultValidDays() {
        // The stored value is 1 * 86400 = 86400, not 1.
        validDays = 1 * 86400
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        ProtoCodec.marshallString(out, itemName)
        ProtoCodec.marshallString(out, itemIcon)
        out.putInt(itemValue)
        out.putInt(itemCount)
        out.putInt(validDays)
        ProtoCodec.marshallMap(out, extPars, String::class.java)
        return out
    }

    override fun size(): Int {
        // The 12 covers the three ints at 4 bytes each, and the two strings and the map add their
        // own encoded lengths, so the total matches what marshall writes.
        return 12 + ProtoCodec.stringSize(itemName) + ProtoCodec.stringSize(itemIcon) + ProtoCodec.mapSize(extPars)
    }

    override fun toString(): String {
        return " ChargePackageItems{"+"itemName=" + this.itemName+",itemIcon=" + this.itemIcon+",itemValue=" + this.itemValue+",itemCount=" + this.itemCount+",validDays=" + this.validDays+",extPars=" + this.extPars+"}".trimIndent()+""
    }

    /**
     * If the buffer ends early, any read throws BufferUnderflowException, which is rethrown as
     * InvalidProtocolData. Fields read before the failure keep their new values.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try
        {
            this.itemName = ProtoCodec.readString(inByteBuffer)
            this.itemIcon = ProtoCodec.readString(inByteBuffer)
            this.itemValue = inByteBuffer.getInt()
            this.itemCount = inByteBuffer.getInt()
            this.validDays = inByteBuffer.getInt()
            ProtoCodec.unmarshallMap(inByteBuffer, extPars, String::class.java, String::class.java)

        }
        catch (e : BufferUnderflowException) { throw InvalidProtocolData(e) }

    }
}
