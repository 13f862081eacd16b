/*
 * Holds the server's answer to the purchase-token acknowledgement: sequence number, result code,
 * extra info, error message and order id. unmarshall fills the fields from a received buffer in
 * the order marshall writes them, and callers read the outcome through getResCode and getErrMsg.
 * size() must follow the same fields so a buffer sized from it fits marshall's output.
 */
package sg.dalvadex.live.pay.billing

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_PayAcknowledgePurchaseTokenRes : IProtocol {
    private var resCode = 0
    private var seqId = 0
    private var extraInfo = ""
    private var errMsg = ""
    private var orderId = "";

    override fun uri(): Int {
        return URI
    }

    /**
     * seqId is written before resCode, and unmarshall reads them in that order.
     */
    override fun marshall(out: ByteBuffer?): ByteBuffer {
        out!!.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.marshallString(out, extraInfo)
        ProtoCodec.marshallString(out, errMsg)
        ProtoCodec.marshallString(out, orderId)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    override fun size(): Int {
        // Two 4-byte ints, seqId and resCode, take 8 bytes before the strings.
        return 4 + 4 +
                ProtoCodec.calcStringSize(extraInfo) +
                ProtoCodec.calcStringSize(errMsg) +
                ProtoCodec.calcStringSize(orderId)
    }

    /**
     * A short buffer ends in InvalidProtocolData, and fields already read keep their new values.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer?) {
        try {
            seqId = inByteBuffer!!.int
            resCode = inByteBuffer.int
            extraInfo = ProtoCodec.unmarshallString(inByteBuffer)
            errMsg = ProtoCodec.unmarshallString(inByteBuffer)
            orderId = ProtoCodec.unmarshallString(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun toString(): String {
        return " PCS_PayAcknowledgePurchaseTokenRes{" +
                "seqId=" + seqId +
                ",resCode=" + resCode +
                ",extraInfo=" + extraInfo +
                ",errMsg=" + errMsg +
                ",orderId=" + orderId +
                "}"
    }

    fun getResCode(): Int {
        return resCode
    }

    fun getErrMsg(): String {
        return errMsg
    }

    companion object {
        private const val URI = 67110192

        /**
         * A resCode value given a name for comparison with getResCode.
         */
        const val RET_PAY_VERIFY_FAIL = 400
    }
}
