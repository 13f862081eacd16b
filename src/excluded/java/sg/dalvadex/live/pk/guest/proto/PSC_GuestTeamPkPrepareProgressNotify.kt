package sg.dalvadex.live.pk.guest.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.c99
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.pk.guest.proto.model.GuestTeamPkPlayerInfo

/**
 * Wire order is seqId, roomId, timestamp, redMics, blueMics, punishment, punishDesc,
 * redPlayerInfo, bluePlayerInfo, createPkUid. marshall, size and unmarshall must all keep this
 * order.
 */
class PSC_GuestTeamPkPrepareProgressNotify : IProtocol {

    private var seqId = 0
    
    var roomId: Long = 0
    
    var timestamp: Long = 0
    
    var redMics: MutableList<Int> = mutableListOf()
    
    var blueMics: MutableList<Int> = mutableListOf()
    
    var punishment: Int = 0
    
    var punishDesc: String = ""

    var redPlayerInfo: MutableMap<Int, GuestTeamPkPlayerInfo> = mutableMapOf()

    var bluePlayerInfo: MutableMap<Int, GuestTeamPkPlayerInfo> = mutableMapOf()

    var createPkUid: Int = 0

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(roomId)
        out.putLong(timestamp)

        c99.u(out, redMics, Int::class.javaObjectType)
        c99.u(out, blueMics, Int::class.javaObjectType)
        out.putInt(punishment)
        c99.b(out, punishDesc)
        c99.a(out, redPlayerInfo, GuestTeamPkPlayerInfo::class.java)
        c99.a(out, bluePlayerInfo, GuestTeamPkPlayerInfo::class.java)
        out.putInt(createPkUid)
        return out
    }

    override fun uri(): Int = URI

    override fun seq(): Int = seqId

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * The fixed-width fields add up to 28 bytes: seqId 4, roomId 8, timestamp 8, punishment 4 and
     * createPkUid 4.
     */
    override fun size(): Int {
        var totalsize = 0
        totalsize += 4
        totalsize += 8
        totalsize += 8
        totalsize += c99.y(redMics)
        totalsize += c99.y(blueMics)
        totalsize += 4
        totalsize += c99.z(punishDesc)
        totalsize += c99.x(redPlayerInfo)
        totalsize += c99.x(bluePlayerInfo)
        totalsize += 4
        return totalsize
    }

    override fun toString(): String {
        return " PSC_GuestTeamPkPrepareProgressNotify{" +
                "seqId=$seqId" +
            ",roomId=$roomId" +
            ",timestamp=$timestamp" +
            ",redMics=$redMics" +
            ",blueMics=$blueMics" +
            ",punishment=$punishment" +
            ",punishDesc=$punishDesc" +
            ",redPlayerInfo=$redPlayerInfo" +
            ",bluePlayerInfo=$bluePlayerInfo" +
            ",createPkUid=$createPkUid" +
                "}"
    }

    /**
     * A short buffer is rethrown as InvalidProtocolData. Fields read before the short read keep
     * their new values.
     */
    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.getInt()
            roomId = inByteBuffer.getLong()
            timestamp = inByteBuffer.getLong()
            c99.h(inByteBuffer, redMics, Int::class.javaObjectType)
            c99.h(inByteBuffer, blueMics, Int::class.javaObjectType)
            punishment = inByteBuffer.getInt()
            punishDesc = c99.l(inByteBuffer)
            c99.i(inByteBuffer, redPlayerInfo, Int::class.javaObjectType, GuestTeamPkPlayerInfo::class.java)
            c99.i(inByteBuffer, bluePlayerInfo, Int::class.javaObjectType, GuestTeamPkPlayerInfo::class.java)
            createPkUid = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw  InvalidProtocolData(e)
        }
    }

    companion object {
        const val URI = 0xbceef
    }
}
