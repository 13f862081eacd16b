/*
 * Builds the request for a room's chat history. marshall writes seqId as a 4-byte int, then roomId
 * as an 8-byte long, 12 bytes in all as size reports, and unmarshall reads them back in the same
 * order. Callers set the room through setRoomId and the sequence through setSeq before
 * marshalling.
 */
package sg.dalvadex.live.component.chat.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GetRoomHistoryTextReq : IProtocol {

    /* Sequence ID. */
    private var seqId = 0 // 4 Bytes

    /* Room ID. */
    private var roomId: Long = 0L

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            roomId = inByteBuffer.long
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId).putLong(roomId)
        return out
    }

    override fun uri(): Int {
        return 2487177
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        return 12
        /*  inner data:
            Sequence ID      4
            Room ID          8
        */
    }

    override fun toString(): String {
        return " PCS_GetRoomHistoryTextReq{" + "seqId=" + seqId + ",roomId=" + roomId + "}"
    }

    fun setRoomId(roomId: Long) {
        this.roomId = roomId
    }

    companion object {
        private const val URI = 2487177
    }
}
