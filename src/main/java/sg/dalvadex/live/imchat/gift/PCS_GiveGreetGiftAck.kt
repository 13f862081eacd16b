/*
 * Holds the server reply to a greet-gift request and decodes it from a ByteBuffer. The reply is
 * read as seqId, resCode, a string-to-string map and an optional trailing UpgradeGiftAck.
 * ImGiftLet reads resCode to decide success and reads access-code and expiry values from the map.
 */
package sg.dalvadex.live.imchat.gift

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.gift.upgradegift.proto.UpgradeGiftAck

class PCS_GiveGreetGiftAck : IProtocol {
    private var seqId = 0
    private var resCode = 0
    private var others: MutableMap<String, String> = HashMap()
    private var upgradeGiftAck = UpgradeGiftAck()


    /**
     * Writes fields in the same order unmarshall reads them.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.writeMap(out, others, String::class.java)
        upgradeGiftAck.marshall(out)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // 8 bytes cover the two ints seqId and resCode; the map and the upgrade ack add their own
        // sizes.
        return 8 + ProtoCodec.calcMapSize(others) + upgradeGiftAck.size()
    }

    override fun toString(): String {
        return "PCS_GiveGreetGiftAck(seqId=$seqId, resCode=$resCode, others=$others, upgradeGiftAck=$upgradeGiftAck)"
    }

    /**
     * Get seq id
     */
    fun getSeqId(): Int {
        return seqId
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            ProtoCodec.readMap(inByteBuffer, others, String::class.java, String::class.java)
            // An ack that ends right after the map still decodes, leaving upgradeGiftAck at its
            // default.
            if (inByteBuffer.hasRemaining()){
                upgradeGiftAck.unmarshall(inByteBuffer)
            }
        } catch (e: BufferUnderflowException) {
            // A short buffer surfaces as InvalidProtocolData rather than BufferUnderflowException.
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    /**
     * Get result code
     */
    fun getResCode(): Int {
        return resCode
    }

    /**
     * Get others Map
     */
    fun getOthers(): MutableMap<String, String> {
        // Returns the live map, so callers see and change the decoded entries directly.
        return others
    }

    /**
     * ImGiftLet reads KEY_ACCESS_CODE and KEY_COLLECT_EXPIRE_TIME from the ack map.
     */
    companion object {
        const val KEY_ACCESS_CODE = "accessCode"
        const val KEY_COLLECT_EXPIRE_TIME = "collectExpireTime"
        const val KEY_GIFT_TOTAL_VALUE_COUNT = "giftTotalValueCount"
        const val KEY_BEAN_INC = "beanInc"

        private const val URI = 0x7EBEC
    }
}
