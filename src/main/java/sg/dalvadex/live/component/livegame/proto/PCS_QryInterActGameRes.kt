/*
 * Decodes a response that carries a sequence number, a result code and a list of InterActEntrance
 * records, each of which marshals itself. The layout is seqId, then resCode, then the list, and
 * marshall, unmarshall and size all keep that order.
 */
package sg.dalvadex.live.component.livegame.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryInterActGameRes : IProtocol {
    private var seqId = 0
    var resCode: Int = 0
        private set
    /**
     * The list is a val, so unmarshall passes this same instance to readList instead of assigning
     * a new list.
     */
    val resInterAct: MutableList<InterActEntrance> = ArrayList()

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.writeList(out, resInterAct, InterActEntrance::class.java)
        return out
    }

    override fun size(): Int {
        // The 8 covers seqId and resCode, and ProtoCodec.listSize measures the list.
        return 4 + 4 + ProtoCodec.listSize(resInterAct)
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            ProtoCodec.readList(inByteBuffer, resInterAct, InterActEntrance::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }

    }

    override fun uri(): Int {
        return URI
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun seq(): Int {
        return seqId
    }

    override fun toString(): String {
        return " PCS_QryInterActGameRes{" +
                "seqId=" + seqId +
                ",resCode=" + resCode +
                ",resInterAct=" + resInterAct +
                "}"
    }

    companion object {
        private const val URI = 5123567

    }
}
