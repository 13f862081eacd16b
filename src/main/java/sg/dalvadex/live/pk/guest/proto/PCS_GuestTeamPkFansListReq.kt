/*
 * Builds a request of five 32-bit integers: sequence id, host uid, type, team and mic uid. Callers
 * fill these through setters and then serialize the object. marshall and unmarshall walk the
 * fields in the same fixed order, and size() returns the 20 bytes that order takes.
 */
package sg.dalvadex.live.pk.guest.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_GuestTeamPkFansListReq : IProtocol {
    private var seqId: Int = 0
    private var hostUid: Int = 0
    private var type: Int = 0
    private var team: Int = 0
    private var micUid: Int = 0

    /**
     * seqId goes first on the wire, ahead of hostUid. The buffer needs at least 20 bytes free.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(hostUid)
        out.putInt(type)
        out.putInt(team)
        out.putInt(micUid)

        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
       // Five Int fields × 4 bytes = 20.
       return 20
    }

    override fun toString(): String {
        return " PCS_GuestTeamPkFansListReq{" +
                "seqId=" + seqId +
                ",hostUid=" + hostUid +
                ",type=" + type +
                ",team=" + team +
                ",micUid=" + micUid + "}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // A short buffer makes getInt throw BufferUnderflowException, which is rethrown as
        // InvalidProtocolData. Fields read before the failure keep their new values.
        try {
            seqId = inByteBuffer.getInt()
            hostUid = inByteBuffer.getInt()
            type = inByteBuffer.getInt()
            team = inByteBuffer.getInt()
            micUid = inByteBuffer.getInt()
        } catch (exception: BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri(): Int {
       return URI
    }

    /**
     * The setters make no range checks, so any Int, including 0 or a negative, is written exactly
     * as given.
     */
    fun setMicUid(micUid: Int) {
        this.micUid = micUid
    }

    fun setTeam(team: Int) {
        this.team = team
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun setHostUid(hostUid: Int) {
        this.hostUid = hostUid
    }

    companion object {
        private const val URI: Int = 774127
    }
}
