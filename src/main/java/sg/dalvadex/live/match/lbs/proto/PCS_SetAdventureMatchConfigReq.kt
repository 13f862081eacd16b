/*
 * Carries the user's adventure match settings to the server. applyState copies an LbsMatchRequest
 * into the int fields, and setSeqId or setSeq sets the sequence. marshall then writes seqId,
 * openStatus, minAge, maxAge and gender, followed by the ext map. unmarshall reads them back in
 * that exact order, and size counts five ints plus the map.
 */
package sg.dalvadex.live.match.lbs.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.LbsMatchRequest
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_SetAdventureMatchConfigReq : IProtocol {

    companion object {
        private const val URI = 6144285
    }

    private var seqId = 0
    private var openStatus = 0
    private var minAge = 0
    private var maxAge = 0
    private var gender = 0
    /**
     * No setter exists for ext, so an outgoing request sends the empty map it starts with unless
     * unmarshall has filled it.
     */
    private var ext: MutableMap<String, String> = LinkedHashMap()

    override fun marshall(out: ByteBuffer): ByteBuffer { // sg.cymeza.voicechat.svcapi.IProtocol
        out.putInt(seqId)
        out.putInt(openStatus)
        out.putInt(minAge)
        out.putInt(maxAge)
        out.putInt(gender)
        ProtoCodec.writeMap(out, ext, String::class.java)
        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        this.seqId = seq
    }

    override fun size(): Int {
        return 4 + 4 + 4 + 4 + 4 + ProtoCodec.mapSize(ext)
    }

    override fun toString(): String {
        return " PCS_SetAdventureMatchConfigReq{" + "seqId=" + seqId + ",openStatus=" + openStatus + ",minAge=" + minAge +
                ",maxAge=" + maxAge + ",gender=" + gender + ",ext=" + ext + "}"
    }

    override fun unmarshall(inByteBuffer: ByteBuffer) { // sg.cymeza.voicechat.svcapi.IProtocol
        try {
            seqId = inByteBuffer.getInt()
            openStatus = inByteBuffer.getInt()
            minAge = inByteBuffer.getInt()
            maxAge = inByteBuffer.getInt()
            gender = inByteBuffer.getInt()
            ProtoCodec.readMap(inByteBuffer, ext, String::class.java, String::class.java)
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun uri(): Int {
        return URI
    }

    fun setSeqId(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * Only these four fields change; seqId and ext are left as they were. For example, open=true,
     * minAge 18, maxAge 30 and gender 2 become the ints 1, 18, 30 and 2.
     */
    fun applyState(state: LbsMatchRequest) {
        this.openStatus = if (state.open) 1 else 0
        this.minAge = state.minAge
        this.maxAge = state.maxAge
        this.gender = state.gender
    }
}
