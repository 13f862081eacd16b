/*
 * Holds a greet-gift send request that ImGiftLet fills through setters and sends. marshall writes
 * appId, seqId, fromUid, toUid, giftId and giftCount as ints, then the string map, the version int
 * and riskControlInfo. unmarshall reads them back in the same order, and size must stay in step
 * with both.
 */
package sg.dalvadex.live.imchat.gift

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.protocol.payment.SendGiftRiskControlInfo

class PCS_GiveGreetGiftReq : IProtocol {
    private var appId = 0
    private var seqId = 0
    private var fromUid = 0

    private var toUid = 0
    private var giftId = 0
    private var giftCount = 0

    private var others: MutableMap<String, String> = HashMap()
    private var version = 1
    /**
     * No method here sets this; it is marshalled as constructed.
     */
    private var riskControlInfo= SendGiftRiskControlInfo()

    /**
     * Init app id
     */
    fun initAppId() {
        appId = 126
    }

    /**
     * Set version
     */
    fun setVersion2(versionTmp: Int) {
        // versionTmp is ignored; the version becomes 2 on any call.
        version = 2
    }

    /**
     * Set count
     */
    fun setGiftCount(count: Int) {
        this.giftCount = count
    }

    /**
     * Set gift id
     */
    fun setGiftId(id: Int) {
        this.giftId = id
    }

    /**
     * Get others
     */
    fun getOthers(): MutableMap<String, String> {
        // Returns the live map. ImGiftLet writes the source, combo flag and extra entries straight
        // into it.
        return others
    }

    /**
     * Set from uid
     */
    fun setFromUid(uid: Int) {
        this.fromUid = uid
    }

    /**
     * Set to uid
     */
    fun setToUid(uid: Int) {
        this.toUid = uid
    }

    /**
     * This order must match unmarshall and the byte count in size, or the peer misreads every
     * field after the mismatch.
     */
    override fun marshall(out:ByteBuffer): ByteBuffer {
        out.putInt(appId)
        out.putInt(seqId)
        out.putInt(fromUid)
        out.putInt(toUid)
        out.putInt(giftId)
        out.putInt(giftCount)
        ProtoCodec.writeMap(out, others, String::class.java)
        out.putInt(version)
        riskControlInfo.marshall(out)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    /**
     * ImGiftLet does not set seqId; it is only changed through setSeq.
     */
    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // 28 is seven 4-byte ints: appId, seqId, fromUid, toUid, giftId, giftCount and version.
        return 28 + ProtoCodec.calcMapSize(others)+riskControlInfo.size()
    }

    override fun toString(): String {
        return " PCS_GiveGreetGiftReq{" +
                "appId=" + appId +
                ",seqId=" + seqId +
                ",fromUid=" + fromUid +
                ",toUid=" + toUid +
        ",giftId=" + giftId +
        ",giftCount=" + giftCount +
        ",others=" + others +
                ",version=" + version +
                ",riskControlInfo=" + riskControlInfo +
        "}"
    }

    /**
     * Unlike the ack, riskControlInfo is read unconditionally, so a buffer ending after the
     * version throws InvalidProtocolData.
     */
    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            appId = inByteBuffer.getInt()
            seqId = inByteBuffer.getInt()

            fromUid = inByteBuffer.getInt()
            toUid = inByteBuffer.getInt()
            giftId = inByteBuffer.getInt()
            giftCount = inByteBuffer.getInt()

            ProtoCodec.readMap(inByteBuffer, others, String::class.java, String::class.java)
            version = inByteBuffer.getInt()
            riskControlInfo.unmarshall(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    /**
     * ImGiftLet uses SOURCE and COMBO_FLAG as keys in the others map.
     */
    companion object {
        const val SOURCE = "source"
        const val COMBO_FLAG = "cb"
        const val POST_ID = "postid"
        const val NOBLE_TYPE = "nb"
        const val IS_RECRUIT_ANCHOR = "isRecruitAnchor"
        private const val URI = 0x7EAEC
    }
}
