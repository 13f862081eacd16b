/*
 * Builds and reads the binary request that reports a finished store purchase, tagged with the
 * number from uri(). The caller fills order, product, extra info, token, receipt and signature
 * through setters before sending. marshall writes the fields in one fixed order, size() adds up
 * bytes in that same order, and unmarshall reads them back in it, so all three must change
 * together. seqId is set through setSeq and read back through seq so a reply can be matched to
 * this request.
 */
package sg.dalvadex.live.pay.billing

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.PayChannelUtils
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PayAcknowledgePurchaseTokenReq : IProtocol {
    private var seqId = 0
    /**
     * Read once when the object is built, so a uid that becomes known later does not reach an
     * existing instance.
     */
    private var uid: Long = UserInfoHelper.instance.getUidOrZero().toLong()
    private var appid: Int = 126
    private var appname: String = "cymeza"
    // 你们的订单号
    private var orderId: String? = ""
    /**
     * This class has no setter for it, so it is written as an empty string unless unmarshall has
     * replaced it.
     */
    private var uuidOrderId = ""
    private var productId: String? = ""
    // 附加信息
    private var extraInfo: String? = ""
    private var channel = "google"
    private var token = ""
    /**
     * Built with a single antisdk_info entry when the object is created, and written as a
     * string-keyed map right after the token.
     */
    private var riskParams = hashMapOf(
        "antisdk_info" to PayChannelUtils.getAntiSdkInfo()
    )
    private var originalReceipt: String? = ""
    private var signature: String? = ""

    override fun uri(): Int {
        return URI
    }

    fun setOrderId(orderId: String?) {
        this.orderId = orderId
    }

    /**
     * A null buffer throws NullPointerException, so the caller must pass a buffer with at least
     * size() bytes left.
     */
    override fun marshall(out: ByteBuffer?): ByteBuffer {
        out!!.putInt(seqId)
        out.putLong(uid)
        out.putInt(appid)
        ProtoCodec.marshallString(out, appname)
        ProtoCodec.marshallString(out, orderId)
        ProtoCodec.marshallString(out, uuidOrderId)
        ProtoCodec.marshallString(out, productId)
        ProtoCodec.marshallString(out, extraInfo)
        ProtoCodec.marshallString(out, channel)
        // The token goes out as a byte block of its UTF-8 encoding, not through marshallString,
        // and unmarshall decodes it the same way.
        ProtoCodec.marshallBytes(out, token.toByteArray(Charsets.UTF_8))
        ProtoCodec.marshallMap(out, riskParams, String::class.java)
        ProtoCodec.marshallString(out, originalReceipt)
        ProtoCodec.marshallString(out, signature)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun size(): Int {
        // The leading 4 + 8 + 4 cover seqId, uid and appid, 16 bytes. The token adds 4 plus its
        // UTF-8 byte count, not its character count: "ab" adds 6, and "é" also adds 6 because that
        // letter takes two bytes.
        return 4 + 8 + 4 +
                ProtoCodec.calcStringSize(appname) +
                ProtoCodec.calcStringSize(orderId) +
                ProtoCodec.calcStringSize(uuidOrderId) +
                ProtoCodec.calcStringSize(productId) +
                ProtoCodec.calcStringSize(extraInfo) +
                ProtoCodec.calcStringSize(channel) +
                4 + token.toByteArray(Charsets.UTF_8).size +
                ProtoCodec.calcMapSize(riskParams) +
                ProtoCodec.calcStringSize(originalReceipt) +
                ProtoCodec.calcStringSize(signature)
    }

    /**
     * Fields are read in marshall's order. If the bytes run out partway, the
     * BufferUnderflowException becomes InvalidProtocolData, and fields read before that point keep
     * their new values.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer?) {
        try {
            seqId = inByteBuffer!!.int
            uid = inByteBuffer.getLong()
            appid = inByteBuffer.int
            appname = ProtoCodec.unmarshallString(inByteBuffer)
            orderId = ProtoCodec.unmarshallString(inByteBuffer)
            uuidOrderId = ProtoCodec.unmarshallString(inByteBuffer)
            productId = ProtoCodec.unmarshallString(inByteBuffer)
            extraInfo = ProtoCodec.unmarshallString(inByteBuffer)
            channel = ProtoCodec.unmarshallString(inByteBuffer)
            var tb : ByteArray? = ProtoCodec.unmarshallBytes(inByteBuffer)
            // A null byte block leaves the token empty rather than null.
            token = tb?.toString(Charsets.UTF_8) ?: ""
            ProtoCodec.unmarshallMap(inByteBuffer, riskParams, String::class.java, String::class.java)
            originalReceipt = ProtoCodec.unmarshallString(inByteBuffer)
            signature = ProtoCodec.unmarshallString(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun toString(): String {
        return " PCS_PayAcknowledgePurchaseTokenReq{" +
                "seqId=" + seqId +
                ",uid=" + uid +
                ",appid=" + appid +
                ",appname=" + appname +
                ",orderId=" + orderId +
                ",uuidOrderId=" + uuidOrderId +
                ",productId=" + productId +
                ",extraInfo=" + extraInfo +
                ",channel=" + channel +
                ",token=" + token +
                ",riskParams=" + riskParams +
                ",originalReceipt=" + originalReceipt +
                ",signature=" + signature +
                "}"
    }

    fun setProductId(productId: String?) {
        this.productId = productId
    }

    fun setExtraInfo(extraInfo: String?) {
        this.extraInfo = extraInfo
    }

    /**
     * Unlike the other setters this takes a non-null String, since the token is always encoded to
     * bytes.
     */
    fun setToken(token: String) {
        this.token = token
    }

    fun setOriginalReceipt(originalReceipt: String?) {
        this.originalReceipt = originalReceipt
    }

    fun setSignature(signature: String?) {
        this.signature = signature
    }

    companion object {
        private const val URI = 50332976

        const val EXTRA_GPA = "GPA"

        // 小米 token
        const val XIAOMI_TOKEN = "purchaseToken"

        const val APP_ID= "appid"
        const val LOC_INFO = "loc_info"

        const val DEVELOPER_PAYLOAD = "developerPayload"
        const val IN_APP_DATA_SIGNATURE = "inAppDataSignature"

        // one store 上报的字段
        const val ONE_STORE_ORIGIN_JSON = "originjson"
        const val ONE_STORE_SIGNATURE = "signature"
    }
}
