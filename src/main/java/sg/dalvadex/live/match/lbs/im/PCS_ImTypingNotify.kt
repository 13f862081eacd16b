/*
 * Typing notification message for the IM protocol layer. marshall writes a 4-byte seqId and then
 * the ext string map through ProtoCodec, and unmarshall reads them back in that order. size counts
 * the same 4 bytes plus ProtoCodec's size for the map.
 */
package sg.dalvadex.live.match.lbs.im

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

/**
 * 正在输入通知
 */
class PCS_ImTypingNotify : IProtocol {
    /**
     * 序列号
     */
    private var  seqId: Int = 0
    /**
     * LinkedHashMap keeps entries in insertion order whenever it is iterated, including in
     * toString.
     */
    private val  ext: MutableMap<String?, String?> = LinkedHashMap<String?, String?>()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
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
        return 4 + ProtoCodec.calcMarshallSize(ext)
    }

    override fun toString(): String {
        return " PCS_ImTypingNotify{" +
                "seqId=" + seqId +
                ",ext=" + ext +
                "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            ProtoCodec.unMarshall(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    /**
     * Returns the backing map itself, not a copy, typed as read-only.
     */
    fun getExt(): Map<String?, String?> {
        return ext
    }

    companion object {
        /**
         * 正在输入通知
         */
        private const val URI = 6147357
    }
}
