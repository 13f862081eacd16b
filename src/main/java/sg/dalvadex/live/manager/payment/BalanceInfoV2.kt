/*
 * Holds one balance entry of the currency query ack: a type key, a 64-bit balance and a spare
 * string map, encoded in that order. The key encodes and decodes itself, so this class hands the
 * buffer to it first and then handles its own fields. Only unmarshall changes the fields.
 */
package sg.dalvadex.live.manager.payment

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class BalanceInfoV2() : Marshallable {
    var vmTypeKey : PlatformVMTypeKey = PlatformVMTypeKey()
        private set

    //余额
    var balance = 0L
        private set

    //备用
    private var others : MutableMap<String, String> = java.util.LinkedHashMap()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        vmTypeKey.marshall(out)
        out.putLong(balance)
        ProtoCodec.marshallMap(out, others, String::class.java)
        return out
    }

    /**
     * The fixed 16 stands for everything before the map, including the 8-byte balance;
     * vmTypeKey.size() is not called.
     */
    override fun size(): Int =  16 + ProtoCodec.mapSize(others)

    override fun toString(): String {
        return " BalanceInfoV2{"+"vmTypeKey=" + this.vmTypeKey+",balance=" + this.balance+",others=" + this.others+"}".trimIndent()+""
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try
        {
            vmTypeKey.unmarshall(inByteBuffer)
            this.balance = inByteBuffer.getLong()
            ProtoCodec.unmarshallMap(inByteBuffer, others, String::class.java, String::class.java)

        }
        catch (e : BufferUnderflowException) { throw InvalidProtocolData(e) }

    }
}
