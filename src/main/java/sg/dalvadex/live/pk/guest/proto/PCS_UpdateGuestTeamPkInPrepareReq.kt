/*
 * Sends an update for a team PK that is still being prepared. It carries a host uid, sequence id,
 * room id, an action code, red and blue mic lists, a seat map and punishment settings. marshall,
 * unmarshall and size() share one field order, with hostUid before seqId. action has no setter;
 * only unmarshall changes it, and resetAction sets it back to 0.
 */
package sg.dalvadex.live.pk.guest.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_UpdateGuestTeamPkInPrepareReq : IProtocol {
    private var hostUid: Int = 0
    private var seqId: Int = 0
    private var roomId: Long = 0
    private var action: Int = 0
    /**
     * Declared var, but no method in this class replaces it, and unmarshall fills this existing
     * list.
     */
    private var redMics: MutableList<Int> = mutableListOf()
    private var blueMics: MutableList<Int> = mutableListOf()
    private var seatInfo: MutableMap<Int, Int> = mutableMapOf()
    private var punishment: Int = 0
    private var punishDesc: String = ""

    /**
     * Writes hostUid, seqId, roomId and action as fixed-width values, then passes the collections
     * and punishDesc to ProtoCodec. The buffer needs size() bytes free.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(hostUid)
        out.putInt(seqId)
        out.putLong(roomId)
        out.putInt(action)
        ProtoCodec.marshallList(out, redMics, Int::class.javaObjectType)
        ProtoCodec.marshallList(out, blueMics, Int::class.javaObjectType)
        ProtoCodec.marshallMap(out, seatInfo, Int::class.javaObjectType)
        out.putInt(punishment)
        ProtoCodec.marshallString(out, punishDesc)

        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
       // 20 = hostUid 4 + seqId 4 + roomId 8 + action 4, and the lone 4 is punishment. No
       // punishDuration, roomType or version follow punishDesc here.
       return 20 + ProtoCodec.listSize(redMics) + ProtoCodec.listSize(blueMics) +
               ProtoCodec.mapSize(seatInfo) + 4 + ProtoCodec.stringSize(punishDesc)
    }

    override fun toString(): String {
        return " PCS_UpdateGuestTeamPkInPrepareReq{" +
                "hostUid=" + hostUid +
                ",seqId=" + seqId +
                ",roomId=" + roomId +
                ",action=" + action +
                ",redMics=" + redMics +
                ",blueMics=" + blueMics +
                ",seatInfo=" + seatInfo +
                ",punishment=" + punishment +
                ",punishDesc=" + punishDesc + "}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // Any short read becomes InvalidProtocolData, and fields read before it stay replaced.
        try {
            hostUid = inByteBuffer.getInt()
            seqId = inByteBuffer.getInt()
            roomId = inByteBuffer.getLong()
            action = inByteBuffer.getInt()
            ProtoCodec.unmarshallList(inByteBuffer, redMics, Int::class.javaObjectType)
            ProtoCodec.unmarshallList(inByteBuffer, blueMics, Int::class.javaObjectType)
            ProtoCodec.unmarshallMap(inByteBuffer, seatInfo, Int::class.javaObjectType, Int::class.javaObjectType)
            punishment = inByteBuffer.getInt()
            punishDesc = ProtoCodec.unmarshallString(inByteBuffer)
        } catch (exception: BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri(): Int {
       return URI
    }

    /**
     * Hands out the same list object that unmarshall fills, typed as read-only.
     */
    fun getRedMics(): List<Int> {
        return redMics
    }

    fun getBlueMics(): List<Int> {
        return blueMics
    }

    fun getSeatInfo(): Map<Int, Int> {
        return seatInfo
    }

    fun setRoomId(roomId: Long) {
        this.roomId = roomId
    }

    fun setHostUid(hostUid: Int) {
        this.hostUid = hostUid
    }

    fun setPunishment(punishment: Int) {
        this.punishment = punishment
    }

    fun setPunishDesc(punishDesc: String) {
        this.punishDesc = punishDesc
    }

    /**
     * Sets action back to 0, so the next marshall writes 0 in the action slot whatever value the
     * last unmarshall stored.
     */
    fun resetAction() {
        action = 0
    }

    companion object {
        private const val URI: Int = 773359
    }
}
