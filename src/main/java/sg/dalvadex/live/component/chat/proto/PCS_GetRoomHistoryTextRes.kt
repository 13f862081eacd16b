/*
 * Decodes the reply to the room chat history request: a 4-byte seqId, a 4-byte resCode, then a
 * list of byte arrays that ProtoCodec reads into texts. marshall writes the same three parts in
 * that order. size adds the 8 fixed bytes to ProtoCodec's size for the list. resCode can be set
 * only by unmarshall.
 */
package sg.dalvadex.live.component.chat.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

internal class PCS_GetRoomHistoryTextRes : IProtocol {

    /* Sequence ID.*/
    private var seqId = 0 // 4 Bytes

    /* List of historical chat messages. */
    val texts: MutableList<ByteArray> = mutableListOf()

    /* Result code. */
    var resCode = 0
        private set

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            // The list is passed in to be filled; texts itself is never reassigned.
            ProtoCodec.readList(inByteBuffer, texts, ByteArray::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId).putInt(resCode)
        ProtoCodec.writeList(out, texts, ByteArray::class.java)
        return out
    }

    override fun uri(): Int {
        return 2487433
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        /* inner data:
                Sequence ID    4
                resCode       4
            */
        return 8 + ProtoCodec.listSize(texts)
    }

    override fun toString(): String {
        return (" PCS_GetRoomHistoryTextRes{seqId=" + seqId +
                ",resCode=" + resCode +
                ",texts=" + texts + "}")
    }

    companion object {
        private const val URI = 2487433
    }
}
