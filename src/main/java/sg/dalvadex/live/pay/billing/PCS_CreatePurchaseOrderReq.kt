/*
 * Request message asking the server to create a purchase order, sent by GooglePay.purchase when
 * the caller has no order id. marshall writes the fields to a ByteBuffer through ProtoCodec in a
 * fixed order, size() adds up the same fields, and unmarshall reads them back in that order, so
 * the three must change together. The constructor fills the security map, device id and client
 * version from app-wide helpers. Callers set product id, currency and amount through the setters
 * before sending.
 */
package sg.dalvadex.live.pay.billing

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.AppInfo2
import sg.cymeza.voicechat.BlastGiftHelper
import sg.cymeza.voicechat.PayChannelUtils
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.UserInfoHelper
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 * 通知开发者服务器可以创单
 */
class PCS_CreatePurchaseOrderReq : IProtocol {
    /**
     * The security values are captured when the object is built, not when it is sent. The map
     * holds two entries: antisdk_info, and ip, which is the login-state int converted with
     * intToIpString.
     */
    constructor() {
        val antiSdk: String = PayChannelUtils.getAntiSdkInfo()
        securityPacket = hashMapOf(
            "antisdk_info" to antiSdk,
            "ip" to BlastGiftHelper.intToIpString(
                UserInfoHelper.getLoginState()
            )
        )
        deviceId = UserInfoHelper.safeInfo.userDisplayIdSafe
        clientVersion = AppInfo2.getVersionCode().toString()
    }

    /**
     * This is written first on the wire and is set through setSeq.
     */
    private var seqId = 0

    /**
     * Stays "android" unless unmarshall overwrites it.
     */
    private var payPlatform: String? = "android"

    /**
     * 产品id
     */
    private var productId: String? = ""
    /**
     * These start as empty strings, so an unset field is empty rather than null unless a setter
     * passes null.
     */
    private var currency: String? = ""
    private var amount: String? = ""

    /**
     * extra security packet
     */
    private var securityPacket: HashMap<String, String>
    private var deviceId: String

    /**
     * client version
     */
    private var clientVersion: String

    /**
     * The wire order is seqId, platform, productId, currency, amount, security map, deviceId,
     * clientVersion. Any change here must be mirrored in size() and unmarshall.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        ProtoCodec.marshallString(out, payPlatform)
        ProtoCodec.marshallString(out, productId)
        ProtoCodec.marshallString(out, currency)
        ProtoCodec.marshallString(out, amount)
        ProtoCodec.marshallMap(out, securityPacket, String::class.java)
        ProtoCodec.marshallString(out, deviceId)
        ProtoCodec.marshallString(out, clientVersion)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * The 4 is the int seqId, and each other term is the encoded size of one field in marshall
     * order.
     */
    override fun size(): Int {
        return (4 + ProtoCodec.calcStringSize(payPlatform)
                + ProtoCodec.calcStringSize(productId)
                + ProtoCodec.calcStringSize(currency)
                + ProtoCodec.calcStringSize(amount)
                + ProtoCodec.calcMapSize(securityPacket)
                + ProtoCodec.calcStringSize(deviceId)
                + ProtoCodec.calcStringSize(clientVersion))
    }

    override fun toString(): String {
        return " PCS_CreatePurchaseOrderReq{" +
                "seqId=" + seqId +
                ",payPlatform=" + payPlatform +
                ",productId=" + productId +
                ",currency=" + currency +
                ",amount=" + amount +
                ",securityPacket=" + securityPacket +
                ",deviceId=" + deviceId +
                ",clientVersion=" + clientVersion +
                "}"
    }

    /**
     * Truncated input surfaces as InvalidProtocolData. Fields read before the failure keep their
     * new values.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            payPlatform = ProtoCodec.unmarshallString(inByteBuffer)
            productId = ProtoCodec.unmarshallString(inByteBuffer)
            currency = ProtoCodec.unmarshallString(inByteBuffer)
            amount = ProtoCodec.unmarshallString(inByteBuffer)
            ProtoCodec.unmarshallMap(
                inByteBuffer,
                securityPacket,
                String::class.java,
                String::class.java
            )
            deviceId = ProtoCodec.unmarshallString(inByteBuffer)
            clientVersion = ProtoCodec.unmarshallString(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    /**
     * Returns the private constant that the transport uses for this message type.
     */
    override fun uri(): Int {
        return URI
    }

    /**
     * The setters do no checking, so null or any string goes straight into the marshalled fields.
     */
    fun setProductId(productId: String?) {
        this.productId = productId
    }

    fun setCurrency(currency: String?) {
        this.currency = currency
    }

    fun setAmount(amount: String?) {
        this.amount = amount
    }

    /**
     * Only URI is referenced inside this class. The other constants are plain key strings.
     */
    companion object {
        const val ACTIVITY_COUPON_ID = "activity_coupon_id"
        const val CHARGE_COUPON_ACTIVITY = "charge_coupon_activity"
        const val COUPON_ID = "coupon_id"
        const val COUPON_INFO = "coupon_info"
        const val COUPON_TYPE = "coupon_type"
        const val GROUP_ID = "group_id"
        const val IS_USE = "is_use"
        const val MONTH_CAED_PROMOTION = "month_card_promotion"
        const val ORIGINAL_PRODUCT_AMOUNT = "original_product_amount"
        const val ORIGINAL_PRODUCT_CURRENCY = "original_product_currency"
        const val ORIGINAL_PRODUCT_ID = "original_product_id"
        const val PKG = "pkg"
        const val RECHARGE_REASON = "recharge_reason"
        const val RECHARGE_SOURCE = "recharge_source"
        const val SCENE = "scene"
        private const val URI = 0xDF8D
        const val VIP_SUBS_ANCHOR_UID = "vip_subs_anchor_uid"
    }
}
