/*
 * Request message that writes a sequence id, an app id and a list of currency-type keys into a
 * ByteBuffer in a fixed order, and reads them back in that same order. size() must agree with what
 * marshall writes. unmarshall turns a buffer that ends too early into InvalidProtocolData.
 */
package sg.dalvadex.live.manager.payment

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

public class PCS_PlatformCurrencyQueryV2Req : IProtocol {

    private var seqId: Int = 0

    /** 当前客户端业务编号 */
    private var appid: Int = 126

    /**
     * Filled by the caller before marshall. It is a val, so unmarshall decodes into this same list
     * instance rather than replacing it.
     */
    public val vmtypes: MutableList<PlatformVMTypeKey> = arrayListOf()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(this.seqId)
        out.putInt(this.appid)
        ProtoCodec.marshallList(out, this.vmtypes, PlatformVMTypeKey::class.java)
        return out
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // 8 bytes cover the two Int fields, seqId and appid. The list part comes from ProtoCodec,
        // so it grows with each PlatformVMTypeKey added.
        return 8 + ProtoCodec.listSize(this.vmtypes)
    }

    override fun toString(): String {
        return " PCS_PlatformCurrencyQueryV2Req{" + "seqId=" + this.seqId + ",appid=" + this.appid + ",vmtypes=" + this.vmtypes + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.int
            this.appid = inByteBuffer.int
            // Must follow the two ints so the read order mirrors marshall.
            ProtoCodec.unmarshallList(inByteBuffer, this.vmtypes, PlatformVMTypeKey::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    public override fun uri(): Int {
        return PCS_PlatformCurrencyQueryV2Req.URI
    }

    companion object {
        private const val URI = 2524
    }

}
