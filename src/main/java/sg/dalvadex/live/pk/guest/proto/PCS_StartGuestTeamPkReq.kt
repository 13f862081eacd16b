/*
 * Describes a request to start a team PK. It carries a host uid, sequence id, room id and
 * duration, red and blue mic lists, a seat map, punishment settings, a room type and a version.
 * Scalars and strings are set through setters. The two lists and the map are val fields that are
 * never replaced; unmarshall fills them and the getters return those same objects. marshall,
 * unmarshall and size() must agree on one field order, in which hostUid comes before seqId.
 */
package sg.dalvadex.live.pk.guest.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData

class PCS_StartGuestTeamPkReq : IProtocol {
    /**
     * hostUid is first on the wire, before seqId, in both marshall and unmarshall.
     */
    private var hostUid: Int = 0
    private var seqId: Int = 0
    private var roomId: Long = 0
    private var duration: Int = 0
    /**
     * Declared val, so this list object lasts as long as the message, and getRedMics returns this
     * same list.
     */
    private val redMics: MutableList<Int> = mutableListOf()
    private val blueMics: MutableList<Int> = mutableListOf()
    private val seatInfo: MutableMap<Int, Int> = mutableMapOf()
    private var punishment: Int = 0
    private var punishDesc: String = ""
    private var punishDuration: Int = 0
    private var roomType: String = ""
    private var version: Int = 0

    /**
     * Writes the fixed-width fields directly and passes the lists, the map and the strings to
     * ProtoCodec. The buffer must have at least size() bytes free.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(hostUid)
        out.putInt(seqId)
        out.putLong(roomId)
        out.putInt(duration)
        // Int::class.javaObjectType passes java.lang.Integer, the boxed type that the list
        // elements are stored as.
        ProtoCodec.marshallList(out, redMics, Int::class.javaObjectType)
        ProtoCodec.marshallList(out, blueMics, Int::class.javaObjectType)
        ProtoCodec.marshallMap(out, seatInfo, Int::class.javaObjectType)
        out.putInt(punishment)
        ProtoCodec.marshallString(out, punishDesc)
        out.putInt(punishDuration)
        ProtoCodec.marshallString(out, roomType)
        out.putInt(version)

        return out
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    override fun size(): Int {
       // 20 = hostUid 4 + seqId 4 + roomId 8 + duration 4. The three later 4s are punishment,
       // punishDuration and version, placed between the ProtoCodec sizes in the order marshall
       // writes them.
       return 20 + ProtoCodec.listSize(redMics) + ProtoCodec.listSize(blueMics) + ProtoCodec.mapSize(seatInfo) +
               4 + ProtoCodec.stringSize(punishDesc) + 4 + ProtoCodec.stringSize(roomType) + 4
    }

    override fun toString(): String {
        return " PCS_StartGuestTeamPkReq{" +
                "hostUid=" + hostUid +
                ",seqId=" + seqId +
                ",roomId=" + roomId +
                ",duration=" + duration +
                ",redMics=" + redMics +
                ",blueMics=" + blueMics +
                ",seatInfo=" + seatInfo +
                ",punishment=" + punishment +
                ",punishDesc=" + punishDesc +
                ",punishDuration=" + punishDuration +
                ",roomType=" + roomType +
                ",version=" + version + "}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // Reads in the same order that marshall writes. An underflow at any step becomes
        // InvalidProtocolData, and fields read before it stay overwritten.
        try {
            hostUid = inByteBuffer.getInt()
            seqId = inByteBuffer.getInt()
            roomId = inByteBuffer.getLong()
            duration = inByteBuffer.getInt()
            ProtoCodec.unmarshallList(inByteBuffer, redMics, Int::class.javaObjectType)
            ProtoCodec.unmarshallList(inByteBuffer, blueMics, Int::class.javaObjectType)
            // Keys and values are both read as boxed Integer.
            ProtoCodec.unmarshallMap(inByteBuffer, seatInfo, Int::class.javaObjectType, Int::class.javaObjectType)
            punishment = inByteBuffer.getInt()
            punishDesc = ProtoCodec.unmarshallString(inByteBuffer)
            punishDuration = inByteBuffer.getInt()
            roomType = ProtoCodec.unmarshallString(inByteBuffer)
            version = inByteBuffer.getInt()
        } catch (exception: BufferUnderflowException) {
            throw InvalidProtocolData(exception)
        }
    }

    override fun uri(): Int {
       return URI
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun setRoomId(roomId: Long) {
        this.roomId = roomId
    }

    fun setHostUid(hostUid: Int) {
        this.hostUid = hostUid
    }

    /**
     * Returns the backing list itself, so its contents are whatever unmarshall stored.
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

    fun setPunishment(punishment: Int) {
        this.punishment = punishment
    }

    fun setPunishDesc(punishDesc: String) {
        this.punishDesc = punishDesc
    }

    fun setPunishDuration(punishDuration: Int) {
        this.punishDuration = punishDuration
    }

    fun setRoomType(roomType: String) {
        this.roomType = roomType
    }

    fun setVersion(version: Int) {
        this.version = version
    }

    companion object {
        private const val URI: Int = 769775
    }
}
