/*
 * Holds one guest team PK update sent during the preparation stage. It carries the room, a
 * timestamp, the red and blue mic lists, the player maps, a punishment code with its text, and
 * createPkUid. marshall writes the fields in one fixed order, unmarshall reads them back in that
 * same order, and size adds up the bytes of that layout, so a field added or moved must change all
 * three together.
 */
package sg.dalvadex.live.pk.guest.proto

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.pk.guest.proto.model.GuestTeamPkPlayerInfo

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

    /**
     * Writes at the buffer's current position. The putInt and putLong calls throw
     * BufferOverflowException if fewer than size() bytes remain.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(roomId)
        out.putLong(timestamp)

        ProtoCodec.u(out, redMics, Int::class.javaObjectType)
        ProtoCodec.u(out, blueMics, Int::class.javaObjectType)
        out.putInt(punishment)
        ProtoCodec.b(out, punishDesc)
        ProtoCodec.a(out, redPlayerInfo, GuestTeamPkPlayerInfo::class.java)
        ProtoCodec.a(out, bluePlayerInfo, GuestTeamPkPlayerInfo::class.java)
        out.putInt(createPkUid)
        return out
    }

    override fun uri(): Int = URI

    override fun seq(): Int = seqId

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * The fixed fields add up to 28 bytes: 4 for seqId, 8 each for roomId and timestamp, and 4
     * each for punishment and createPkUid. ProtoCodec supplies the byte count for each list, map
     * and string.
     */
    override fun size(): Int {
        var totalsize = 0
        totalsize += 4
        totalsize += 8
        totalsize += 8
        totalsize += ProtoCodec.y(redMics)
        totalsize += ProtoCodec.y(blueMics)
        totalsize += 4
        totalsize += ProtoCodec.z(punishDesc)
        totalsize += ProtoCodec.x(redPlayerInfo)
        totalsize += ProtoCodec.x(bluePlayerInfo)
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

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // A short buffer's BufferUnderflowException becomes InvalidProtocolData. Fields read
        // before the shortfall keep their new values, so a failed read leaves the object partly
        // updated.
        try {
            seqId = inByteBuffer.getInt()
            roomId = inByteBuffer.getLong()
            timestamp = inByteBuffer.getLong()
            ProtoCodec.h(inByteBuffer, redMics, Int::class.javaObjectType)
            ProtoCodec.h(inByteBuffer, blueMics, Int::class.javaObjectType)
            punishment = inByteBuffer.getInt()
            punishDesc = ProtoCodec.l(inByteBuffer)
            ProtoCodec.i(inByteBuffer, redPlayerInfo, Int::class.javaObjectType, GuestTeamPkPlayerInfo::class.java)
            ProtoCodec.i(inByteBuffer, bluePlayerInfo, Int::class.javaObjectType, GuestTeamPkPlayerInfo::class.java)
            createPkUid = inByteBuffer.getInt()
        } catch (e: BufferUnderflowException) {
            throw  InvalidProtocolData(e)
        }
    }

    companion object {
        const val URI = 0xbceef
    }
}
