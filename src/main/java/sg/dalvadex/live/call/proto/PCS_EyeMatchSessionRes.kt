/*
 * Response to a session request, carrying seqId, channel and rescode, followed by two Int lists of
 * joined and left uids. channel and rescode have private setters, so only unmarshall changes them.
 * leaveUid is private and only marshall, size and toString use it. RejoinLastChannelCoroutine
 * reads channel from the response that pullCallSession returns to find a channel the server still
 * holds.
 */
package sg.dalvadex.live.call.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.UnsignedInt
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_EyeMatchSessionRes : IProtocol {
    private var seqId = 0
    /**
     * Nullable; RejoinLastChannelCoroutine treats a null or empty value as "no previous channel".
     */
    var channel: String? = ""
        private set
    var rescode = 0
        private set
    /**
     * unmarshall fills these lists in place through readList, so the references held by callers
     * stay the same object.
     */
    val joinUid: MutableList<Int> = ArrayList()
    private val leaveUid: MutableList<Int> = ArrayList()

    override fun uri(): Int {
        return URI
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        ProtoCodec.writeString(out, channel)
        out.putInt(rescode)
        // Int::class.javaObjectType is java.lang.Integer, the boxed element class passed to the
        // codec.
        ProtoCodec.writeList(out, joinUid, Int::class.javaObjectType)
        ProtoCodec.writeList(out, leaveUid, Int::class.javaObjectType)
        return out
    }

    /**
     * Read order has to mirror marshall: seqId, channel, rescode, joinUid, leaveUid.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.int
            this.channel = ProtoCodec.readString(inByteBuffer)
            this.rescode = inByteBuffer.int
            ProtoCodec.readList(inByteBuffer, joinUid, Int::class.javaObjectType)
            ProtoCodec.readList(inByteBuffer, leaveUid, Int::class.javaObjectType)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        // The 8 covers seqId and rescode. If the channel encodes to n bytes and the lists to a and
        // b bytes, size is 8 + n + a + b.
        return 8 + ProtoCodec.sizeOfString(channel) + ProtoCodec.sizeOfList(joinUid) + ProtoCodec.sizeOfList(
            leaveUid
        )
    }

    override fun toString(): String {
        return " PCS_EyeMatchSessionRes{" +
                "seqId=" + UnsignedInt.toUnsignedString(seqId) +
                ",channel=" + channel +
                ",rescode=" + rescode +
                ",joinUid=" + joinUid +
                ",leaveUid=" + leaveUid +
                '}'.toString()
    }

    companion object {
        /**
         * Returned by uri() to identify this message type.
         */
        private const val URI = 2505097
    }
}
