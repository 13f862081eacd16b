/*
 * Request message that carries a sequence id, a channel name and a status code. marshall writes
 * seqId, channel and status in that order, and unmarshall reads them back in the same order.
 * size() has to match the number of bytes marshall writes. The STATUS_ constants are the values
 * for status; LeaveChannelCoroutine and RejoinLastChannelCoroutine send STATUS_LEAVE for a
 * channel.
 */
package sg.dalvadex.live.call.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.UnsignedInt
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_EyeMatchSessionReq : IProtocol {
    /**
     * Goes first on the wire and is read and written through seq() and setSeq().
     */
    private var seqId = 0
    var channel: String = ""
    var status: Int = 0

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
     * Puts at the current position of out; if out has fewer remaining bytes than size(),
     * ByteBuffer throws BufferOverflowException.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        ProtoCodec.writeString(out, channel)
        out.putInt(status)
        return out
    }

    /**
     * Fields are assigned one at a time, so an underflow partway through leaves the earlier fields
     * already overwritten before InvalidProtocolData is thrown.
     */
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            this.seqId = inByteBuffer.int
            this.channel = ProtoCodec.readString(inByteBuffer)
            this.status = inByteBuffer.int
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        // The 8 is the two 4-byte ints, seqId and status; if the channel encodes to n bytes, the
        // total is n + 8.
        return ProtoCodec.sizeOfString(channel) + 8
    }

    override fun toString(): String {
        return "PCS_EyeMatchSessionReq{" +
                "seqId=" + UnsignedInt.toUnsignedString(seqId) +
                ",channel=" + channel +
                ",status=" + status +
                '}'.toString()
    }

    companion object {
        /**
         * Returned by uri() to identify this message type.
         */
        private const val URI = 2504841
        const val STATUS_JOIN: Int = 0
        const val STATUS_PING: Int = 1
        const val STATUS_LEAVE: Int = 2
        const val STATUS_PULL_STATUS: Int = 3
    }
}
