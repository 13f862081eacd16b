/*
 * Message carrying seqId, a long ts, a channel and two Int lists of joined and left uids. Unlike
 * the other messages here, ts sits between seqId and channel on the wire, so marshall and
 * unmarshall must both keep that order. channel has a private setter. Both lists are public vals
 * that unmarshall fills in place.
 */
package sg.dalvadex.live.call.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.UnsignedInt
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PSC_EyeMatchChannelPush : IProtocol {
    private var seqId = 0
    var channel: String? = ""
        private set
    /**
     * Private, so it reaches the outside only through toString.
     */
    private var ts: Long = 0
    val joinUid: MutableList<Int> = ArrayList()
    val leaveUid: MutableList<Int> = ArrayList()

    override fun uri(): Int {
        return URI
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * Layout: seqId (4 bytes), ts (8 bytes), channel, joinUid, leaveUid; unmarshall relies on
     * exactly this sequence.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(ts)
        ProtoCodec.writeString(out, channel)
        ProtoCodec.writeList(out, joinUid, Int::class.javaObjectType)
        ProtoCodec.writeList(out, leaveUid, Int::class.javaObjectType)
        return out
    }

    /**
     * Any change to the field order in marshall must be repeated here, or later fields decode from
     * the wrong offsets.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.int
            this.ts = inByteBuffer.long
            this.channel = ProtoCodec.readString(inByteBuffer)
            ProtoCodec.readList(inByteBuffer, joinUid, Int::class.javaObjectType)
            ProtoCodec.readList(inByteBuffer, leaveUid, Int::class.javaObjectType)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        // The 12 is seqId (4 bytes) plus ts (8 bytes). A channel that encodes to n bytes gives 12
        // + n plus the two list sizes.
        return 12 + ProtoCodec.sizeOfString(channel) + ProtoCodec.sizeOfList(joinUid) + ProtoCodec.sizeOfList(
            leaveUid
        )
    }

    override fun toString(): String {
        return " PSC_EyeMatchChannelPush{" +
                "seqId=" + UnsignedInt.toUnsignedString(seqId) +
                ",ts=" + ts +
                ",channel=" + channel +
                ",joinUid=" + joinUid +
                ",leaveUid=" + leaveUid +
                '}'.toString()
    }

    companion object {
        /**
         * Returned by uri() to identify this message type.
         */
        private const val URI = 2505609
    }
}
