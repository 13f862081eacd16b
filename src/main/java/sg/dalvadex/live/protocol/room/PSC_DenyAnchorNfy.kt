/*
 * Notification that carries a denial status, a jump URL and a duration; callers can only read
 * these, and unmarshall fills them. The layout is seqId, denySts, the ProtoCodec string, then
 * duration. marshall and unmarshall must keep this order, because the variable-length string sits
 * between the fixed ints.
 */
package sg.dalvadex.live.protocol.room

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PSC_DenyAnchorNfy : IProtocol {
    private var seqId: Int = 0
    var denySts: Int = 0
        private set
    var jumpUrl = ""
        private set
    var duration = 0
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(denySts)
        ProtoCodec.writeString(out, jumpUrl)
        out.putInt(duration)
        return out
    }

    override fun seq(): Int {
        return this.seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    /**
     * Three 4-byte ints (seqId, denySts, duration) give 12 bytes, plus the encoded size of
     * jumpUrl, which starts out empty.
     */
    override fun size(): Int = 12 + ProtoCodec.sizeOfString(jumpUrl)

    override fun toString(): String =
        " PSC_DenyAnchorNfy{" + "seqId=" + seqId + ",denySts=" + denySts + ",jumpUrl=" + jumpUrl + ",duration=" + duration + "}"

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            denySts = inByteBuffer.getInt()
            // duration is read only after the string, so a truncated string throws before duration
            // changes.
            jumpUrl = ProtoCodec.readString(inByteBuffer)
            duration = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int = URI

    companion object {

        private const val URI = 5124335

    }
}
