/*
 * Decodes a notice holding a sequence id, a room id, a mic uid and a reason code as a fixed
 * 20-byte record. The three public values can only be set by unmarshall, and marshall writes the
 * same four fields back in the same order.
 */
package sg.dalvadex.live.room.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_MicRemovedNotify : IProtocol {
    private var seqId = 0
    var roomId:Long = 0
        private set
    var micUid = 0
        private set
    var reason = 0
        private set

    override fun marshall(out:ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(roomId)
        out.putInt(micUid)
        out.putInt(reason)
        return out
    }

    override fun seq():Int {
        return seqId
    }

    override fun setSeq(value:Int) {
        seqId = value
    }

    /**
     * 4 (seqId) + 8 (roomId) + 4 (micUid) + 4 (reason) = 20.
     */
    override fun size()= 20

    override fun toString(): String
    {
        return buildString {
            append(" PCS_MicRemovedNotify{seqId=")
            append(seqId)
            append(",roomId=")
            append(roomId)
            append(",micUid=")
            append(micUid)
            append(",reason=")
            append(reason)
            append("}")
        }
    }

    override fun unmarshall(inByteBuffer:ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            roomId = inByteBuffer.getLong()
            micUid = inByteBuffer.getInt()
            // If this read underflows, seqId, roomId and micUid already hold the new values while
            // reason keeps its old one.
            reason = inByteBuffer.getInt()
        } catch (exception:BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri()= URI

    companion object {
        private const val URI = 74892;
        /**
         * Public constant for comparing against reason after decoding; 0 is also the default of an
         * undecoded instance, so a zero reason alone doesn't show that a decode happened.
         */
        const val REASON_MULTI_ROOM_TYPE_CHANGED = 0;
    }
}
