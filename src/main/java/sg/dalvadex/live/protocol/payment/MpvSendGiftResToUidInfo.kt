/*
 * Holds one gift-sending result for a single uid (a result code, a nested UpgradeGiftAck and a
 * string map) and converts it to and from a ByteBuffer. marshall, unmarshall and size must all
 * walk these parts in the same order, with the ack encoding itself between the int and the map.
 */
package sg.dalvadex.live.protocol.payment

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.Marshallable
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.gift.upgradegift.proto.UpgradeGiftAck

// 礼物回执消息,每个uid一条信息
class MpvSendGiftResToUidInfo : Marshallable {

    var resCode = 0   //结果码
        private set
    private var upgradeGiftAck = UpgradeGiftAck()
    var others: Map<String, String> = LinkedHashMap()
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(resCode)
        upgradeGiftAck.marshall(out)
        ProtoCodec.writeMap(out,others,String::class.java)
        return out
    }

    /**
     * Four bytes for resCode, plus whatever the nested ack and the map report as their own sizes.
     */
    override fun size(): Int = 4 + upgradeGiftAck.size() + ProtoCodec.mapSize(others)

    override fun toString(): String = " MpvSendGiftResToUidInfo{resCode=$resCode,upgradeGiftAck=$upgradeGiftAck,others=$others}"

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            resCode = inByteBuffer.int
            // Decodes into the ack instance that already exists rather than creating a new one.
            upgradeGiftAck.unmarshall(inByteBuffer)
            ProtoCodec.readMap(inByteBuffer,others,String::class.java,String::class.java)
        } catch (cause: BufferUnderflowException) {
            throw InvalidProtocolData(cause)
        }
    }


}
