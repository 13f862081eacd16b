/*
 * Typing request addressed to one user. The wire layout is seqId, then toUid, both 4-byte ints,
 * then the ext string map via ProtoCodec. marshall and unmarshall follow that order, and size adds
 * 8 for the two ints to the map's encoded size.
 */
package sg.dalvadex.live.match.lbs.im

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 * 正在输入请求
 */
class PCS_ImTypingNotifyReq : IProtocol {
    /**
     * 序列号
     */
    private var seqId: Int = 0

    /**
     * 接收方用户uid
     */
    private var toUid: Int = 0
    private val ext: MutableMap<String?, String?> =LinkedHashMap<String?, String?>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        // toUid must follow seqId, because unmarshall reads the second int as toUid.
        out.putInt(toUid)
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
        // 8 is two 4-byte ints: seqId and toUid.
        return 8 + ProtoCodec.calcMarshallSize(ext)
    }

    override fun toString(): String {
        return " PCS_ImTypingNotifyReq{" +
                "seqId=" + seqId +
                ",toUid=" + toUid +
                ",ext=" + ext +
                "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            toUid = inByteBuffer.getInt()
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
         * 正在输入请求
         */
        private const val URI = 6145821
    }
}
