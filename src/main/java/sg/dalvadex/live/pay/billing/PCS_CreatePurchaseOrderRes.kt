package sg.dalvadex.live.pay.billing

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_CreatePurchaseOrderRes : IProtocol {
    private var resCode = 0
    private var seqId = 0
    /**
     * unmarshall adds into this instance. The accessors below return null for any key the server
     * omitted.
     */
    private var data: MutableMap<String, String> = LinkedHashMap()
    private var message: String? = ""

    fun getResCode(): Int {
        return resCode
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.marshallMap(out, data, String::class.java)
        ProtoCodec.marshallString(out, message)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // The 8 covers the two ints seqId and resCode, and the rest covers the map and the
        // message.
        return 8 + ProtoCodec.calcMapSize(data) + ProtoCodec.calcStringSize(message)
    }

    override fun toString(): String {
        return " PCS_CreatePurchaseOrderRes{" +
                "seqId=" + seqId +
                ",code=" + resCode +
                ",data=" + data +
                ",message=" + message +
                "}"
    }

    /**
     * The key is case-sensitive and must match the server's spelling exactly. GooglePay turns a
     * null result into an empty string.
     */
    fun getOrderId(): String? {
        return data["orderId"]
    }

    fun getObfuscatedAccountId(): String? {
        return data["obfuscatedAccountID"]
    }

    fun getObfuscatedProfileId(): String? {
        return data["obfuscatedProfileId"]
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            ProtoCodec.unmarshallMap(
                inByteBuffer,
                data,
                String::class.java,
                String::class.java
            )
            message = ProtoCodec.unmarshallString(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    companion object {
        private const val URI = 0xE08D
        /**
         * This constant is not referenced within this class.
         */
        const val ERROR_NOT_SUPPORT_COUNTRY = 470
    }
}
