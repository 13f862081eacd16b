/*
 * Typing response carrying a result code. It shares the request's layout but sends resCode where
 * the request has toUid: seqId and resCode as 4-byte ints, then the ext map via ProtoCodec.
 * marshall, unmarshall and size all follow that order, with size counting 8 bytes for the two
 * ints.
 */
package sg.dalvadex.live.match.lbs.im

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 * 正在输入响应
 */
class PCS_ImTypingNotifyRes : IProtocol {
    /**
     * 序列号
     */
    private var seqId: Int = 0
    /**
     * Result code in the second int slot, set only by unmarshall.
     */
    private var resCode: Int = 0
    private val ext: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.marshall(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId=seqId
    }

    override fun size(): Int {
        // 8 covers seqId and resCode.
        return 8 + ProtoCodec.calcMarshallSize(ext)
    }

    override fun toString(): String {
        return " PCS_ImTypingNotifyRes{" +
                "seqId=" + seqId +
                ",resCode=" + resCode +
                ",ext=" + ext +
                "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            ProtoCodec.unMarshall(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    companion object {
        /**
         * 正在输入响应
         */
        private const val URI = 6146077
    }
}
