/*
 * Response to the entrance query, holding a sequence id, a result code, an entry flag and an
 * activity URL, read and written in that fixed order. size counts three 4-byte ints plus the
 * encoded URL, so it must change together with marshall if a field is added. Only hasEntry and
 * chargeActivityUrl are readable from outside; resCode is private and appears only in toString.
 */
package sg.dalvadex.live.manager.bundle.protocal

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryChargeActivityEntranceRes : IProtocol {

    companion object {
        private const val URI = 5125103
    }

    private var seqId = 0

    //错误码
    private var resCode = 0

    //是否有充值活动入口
    var hasEntry = 0
        private set

    //充值活动url
    var chargeActivityUrl: String = ""
        private set

    override fun uri(): Int = 5125103

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)

        out.putInt(resCode)

        out.putInt(hasEntry)

        ProtoCodec.marshallString(out, chargeActivityUrl)

        return out
    }

    override fun size(): Int {
        return 12 + ProtoCodec.stringSize(chargeActivityUrl)
    }

    /**
     * An underflow at any read becomes InvalidProtocolData, and fields read before it stay
     * overwritten.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try
        {
            this.seqId = inByteBuffer.getInt()
            this.resCode = inByteBuffer.getInt()
            this.hasEntry = inByteBuffer.getInt()
            this.chargeActivityUrl = ProtoCodec.readString(inByteBuffer)

        }
        catch (e : BufferUnderflowException) { throw InvalidProtocolData(e) }

    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    override fun seq(): Int {
        return this.seqId
    }


    override fun toString(): String {
        return " PCS_QryChargeActivityEntranceRes{"+"seqId=" + this.seqId+",resCode=" + this.resCode+",hasEntry=" + this.hasEntry+",chargeActivityUrl=" + this.chargeActivityUrl+"}".trimIndent()+""
    }

}
