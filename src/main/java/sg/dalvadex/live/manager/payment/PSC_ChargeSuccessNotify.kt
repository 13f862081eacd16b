/*
 * Notification of a successful charge, holding a sequence id, a list of purchased package items
 * and a page URL. marshall and unmarshall handle the fields in the same order: the int, then the
 * list through ProtoCodec, then the string. size() adds up the same three parts, so it must change
 * whenever a field is added or reordered. A buffer that runs out during reading becomes
 * InvalidProtocolData.
 */
package sg.dalvadex.live.manager.payment

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.manager.bundle.protocal.ChargePackageItems

/** 充值成功信息 */
public class PSC_ChargeSuccessNotify : IProtocol {

    /**
     * Written and read first, before the list and the URL.
     */
    private var seqId: Int = 0

    /** 购买列表 (ChargePackageItems) */
    public val chargePackageItems: MutableList<ChargePackageItems> = arrayListOf()

    /** 购买成功页面 Url */
    public var purchaseSuccPageUrl: String = ""
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        ProtoCodec.marshallList(out, this.chargePackageItems, ChargePackageItems::class.java)
        ProtoCodec.marshallString(out, this.purchaseSuccPageUrl)
        return out
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // 4 bytes for seqId, then ProtoCodec's sizes for the item list and the URL string. The
        // total changes with the item count and the URL length.
        return 4 + ProtoCodec.listSize(this.chargePackageItems) + ProtoCodec.stringSize(this.purchaseSuccPageUrl)
    }

    override fun toString(): String {
        return " PSC_ChargeSuccessNotify{" + "seqId=" + this.seqId + ",chargePackageItems=" + this.chargePackageItems + ",purchaseSuccPageUrl=" + this.purchaseSuccPageUrl + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.int
            // The list has to be read before the string. marshall writes it first, so reading in
            // any other order would misalign the buffer.
            ProtoCodec.unmarshallList(inByteBuffer, this.chargePackageItems, ChargePackageItems::class.java)
            this.purchaseSuccPageUrl = ProtoCodec.unmarshallString(inByteBuffer)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return PSC_ChargeSuccessNotify.URI
    }

    companion object {
        private const val URI = 5_121_775
    }

}
