/*
 * Decodes a reply holding a sequence number, a result code, two lists of ActCenterEnterance
 * entries and a link string, and can encode the same layout. The wire order is seqId, resCode,
 * resResidentAct, resRollAct, rollActLink. marshall, unmarshall and size all follow that order.
 * Each list is passed to ProtoCodec together with ActCenterEnterance::class.java.
 */
package sg.dalvadex.live.protocol.room.activities

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_QryActivityCenterRes : IProtocol {

    private var seqId: Int = 0
    /**
     * Has no accessor, so outside code sees it only in toString.
     */
    private var resCode: Int = 0
    /**
     * Never reassigned after construction. unmarshall hands this list to ProtoCodec.h, so a caller
     * already holding a reference keeps seeing the same object.
     */
    var resResidentAct: MutableList<ActCenterEnterance> = mutableListOf()
        private set
    var resRollAct: MutableList<ActCenterEnterance> = mutableListOf()
        private set
    var rollActLink: String = ""
        private set

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.u(out, resResidentAct, ActCenterEnterance::class.java)
        ProtoCodec.u(out, resRollAct, ActCenterEnterance::class.java)
        ProtoCodec.b(out, rollActLink)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
        // seqId and resCode take 4 + 4 = 8 bytes. The rest comes from ProtoCodec for each list and
        // the link.
        return 4 + 4 + ProtoCodec.y(resResidentAct) + ProtoCodec.y(resRollAct) + ProtoCodec.z(rollActLink)
    }

    override fun toString(): String {
        return " PCS_QryActivityCenterRes{" +
                "seqId=" + seqId +
                ",resCode=" + resCode +
                ",resResidentAct=" + resResidentAct +
                ",resRollAct=" + resRollAct +
                ",rollActLink=" + rollActLink +
                "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            resCode = inByteBuffer.getInt()
            ProtoCodec.h(inByteBuffer, resResidentAct, ActCenterEnterance::class.java)
            ProtoCodec.h(inByteBuffer, resRollAct, ActCenterEnterance::class.java)
            // If ProtoCodec.l yields null, rollActLink falls back to an empty string, so the
            // property stays non-null.
            rollActLink = ProtoCodec.l(inByteBuffer) ?: ""
        } catch (e: BufferUnderflowException) {
            // A short buffer surfaces as InvalidProtocolData. Lists may already hold entries read
            // before the failure.
            throw InvalidProtocolData(e)
        }
    }

    companion object {
        private const val URI: Int = 5124079
    }

    override fun uri(): Int {
        return URI
    }
}
