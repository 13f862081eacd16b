/*
 * Encodes and decodes the server's snapshot of a guest team PK. The snapshot holds scores, state
 * and countdown, each team's mic list and punishment details. It also holds per-player info maps,
 * the result, winner and loser lists, fan lists and several display strings. marshall, unmarshall
 * and size walk the fields in one fixed order, and a change to one must be mirrored in the other
 * two, or every later field is misread. While unmarshalling, it also derives a local end time for
 * the countdown, which is never put on the wire.
 */
package sg.dalvadex.live.pk.guest.proto

import android.os.SystemClock

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.pk.guest.proto.model.GuestTeamPkPlayerInfo
import sg.dalvadex.live.protocol.vs.PkRoomFansInfo

class PCS_GetGuestTeamPkProgressRes : IProtocol {
    companion object {
        private const val URI = 770543
    }

    var seqId = 0
    var resCode = 0
    var pkId = ""
    /**
     * timestamp is the only 8-byte field on the wire; every other scalar is a 4-byte int.
     */
    var timestamp : Long  = 0
    var redCharmTotal = 0
    var blueCharmTotal = 0
    var pkState = 0
    var countdown = 0
    /**
     * Collections declared with val keep one instance for the object's life, and unmarshall hands
     * these same instances to ProtoCodec to be filled.
     */
    val redMics: MutableList<Int> = ArrayList()
    val blueMics: MutableList<Int> = ArrayList()
    var punishment = 0
    var punishDesc = ""
    var punishDuration = 0
    val redPlayerInfo: MutableMap<Int, GuestTeamPkPlayerInfo> = LinkedHashMap()
    val bluePlayerInfo: MutableMap<Int, GuestTeamPkPlayerInfo> = LinkedHashMap()
    var pkResult = 0
    /**
     * Set only by unmarshall when pkState is 1; otherwise it keeps its earlier value, 0 for a new
     * object, and it is left out of marshall and size.
     */
    var pkPlayingEndTimestamp: Long = 0
    val winPlayers: MutableList<Int> = ArrayList()
    val losePlayers: MutableList<Int> = ArrayList()
    var version = 0
    /**
     * Unlike the other collections these are vars, so a caller can swap the list objects;
     * unmarshall fills whichever lists are assigned at that moment.
     */
    var redFansList: MutableList<PkRoomFansInfo> = ArrayList()
    var blueFansList: MutableList<PkRoomFansInfo> = ArrayList()
    var hasSendGift = 0
    var firstKillFlag = ""
    var charmBonusFlag = ""
    var scrollingText = ""
    var createPkUid = 0

    override fun uri(): Int {
        return URI
    }

    override fun seq(): Int {
        return seqId
    }

    override fun setSeq(seq: Int) {
        seqId = seq
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putInt(resCode)
        ProtoCodec.writeString(out, pkId)
        out.putLong(timestamp)
        out.putInt(redCharmTotal)
        out.putInt(blueCharmTotal)
        out.putInt(pkState)
        out.putInt(countdown)
        // Int::class.javaObjectType passes the boxed Integer class, which is the element type
        // these generic lists hold.
        ProtoCodec.writeList(out, redMics, Int::class.javaObjectType)
        ProtoCodec.writeList(out, blueMics, Int::class.javaObjectType)
        out.putInt(punishment)
        ProtoCodec.writeString(out, punishDesc)
        out.putInt(punishDuration)
        // Only the value class is passed to writeMap, while readMap in unmarshall also needs the
        // Int key class to rebuild the entries.
        ProtoCodec.writeMap(out, redPlayerInfo, GuestTeamPkPlayerInfo::class.java)
        ProtoCodec.writeMap(out, bluePlayerInfo, GuestTeamPkPlayerInfo::class.java)
        out.putInt(pkResult)
        ProtoCodec.writeList(out, winPlayers, Int::class.javaObjectType)
        ProtoCodec.writeList(out, losePlayers, Int::class.javaObjectType)
        out.putInt(version)
        ProtoCodec.writeList(out, redFansList, PkRoomFansInfo::class.java)
        ProtoCodec.writeList(out, blueFansList, PkRoomFansInfo::class.java)
        out.putInt(hasSendGift)
        ProtoCodec.writeString(out, firstKillFlag)
        ProtoCodec.writeString(out, charmBonusFlag)
        ProtoCodec.writeString(out, scrollingText)
        out.putInt(createPkUid)
        return out
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        try {
            seqId = inByteBuffer.int
            resCode = inByteBuffer.int
            pkId = ProtoCodec.readString(inByteBuffer)
            timestamp = inByteBuffer.long
            redCharmTotal = inByteBuffer.int
            blueCharmTotal = inByteBuffer.int
            pkState = inByteBuffer.int
            countdown = inByteBuffer.int
            ProtoCodec.readList(inByteBuffer, redMics, Int::class.javaObjectType)
            ProtoCodec.readList(inByteBuffer, blueMics, Int::class.javaObjectType)
            punishment = inByteBuffer.int
            punishDesc = ProtoCodec.readString(inByteBuffer)
            punishDuration = inByteBuffer.int
            ProtoCodec.readMap(inByteBuffer, redPlayerInfo, Int::class.javaObjectType, GuestTeamPkPlayerInfo::class.java)
            ProtoCodec.readMap(inByteBuffer, bluePlayerInfo, Int::class.javaObjectType, GuestTeamPkPlayerInfo::class.java)
            pkResult = inByteBuffer.int
            // While playing, remember the local time at which the countdown ends
            if (1 == pkState) {
                // elapsedRealtime is monotonic and keeps counting through sleep, so the deadline
                // is unaffected by wall-clock changes. For example, countdown 45 read at
                // elapsedRealtime 1,000,000 gives 1,045,000. countdown * 1000L is computed as a
                // Long, so a large countdown does not overflow Int.
                pkPlayingEndTimestamp = SystemClock.elapsedRealtime() + countdown * 1000L
            }
            // The deadline is set before the rest of the body is read, so if a later read
            // underflows, pkPlayingEndTimestamp is already updated when InvalidProtocolData is
            // thrown.
            ProtoCodec.readList(inByteBuffer, winPlayers, Int::class.javaObjectType)
            ProtoCodec.readList(inByteBuffer, losePlayers, Int::class.javaObjectType)
            version = inByteBuffer.int
            ProtoCodec.readList(inByteBuffer, redFansList, PkRoomFansInfo::class.java)
            ProtoCodec.readList(inByteBuffer, blueFansList, PkRoomFansInfo::class.java)
            hasSendGift = inByteBuffer.int
            firstKillFlag = ProtoCodec.readString(inByteBuffer)
            charmBonusFlag = ProtoCodec.readString(inByteBuffer)
            scrollingText = ProtoCodec.readString(inByteBuffer)
            createPkUid = inByteBuffer.int
        } catch (e: BufferUnderflowException) {
            throw InvalidProtocolData(e)
        }
    }

    override fun size(): Int {
        // 32 covers seqId, resCode, the Long timestamp and the four ints redCharmTotal,
        // blueCharmTotal, pkState and countdown: 4 + 4 + 8 + 4 × 4. Each later += 4 is one int in
        // marshall order: punishment, punishDuration, pkResult, version, hasSendGift, createPkUid.
        var size = 32
        size += ProtoCodec.stringSize(pkId)
        size += ProtoCodec.listSize(redMics)
        size += ProtoCodec.listSize(blueMics)
        size += 4
        size += ProtoCodec.stringSize(punishDesc)
        size += 4
        size += ProtoCodec.mapSize(redPlayerInfo)
        size += ProtoCodec.mapSize(bluePlayerInfo)
        size += 4
        size += ProtoCodec.listSize(winPlayers)
        size += ProtoCodec.listSize(losePlayers)
        size += 4
        size += ProtoCodec.listSize(redFansList)
        size += ProtoCodec.listSize(blueFansList)
        size += 4
        size += ProtoCodec.stringSize(firstKillFlag)
        size += ProtoCodec.stringSize(charmBonusFlag)
        size += ProtoCodec.stringSize(scrollingText)
        size += 4
        return size
    }

    override fun toString(): String {
        return toString(StringBuilder()).toString()
    }

    /**
     * Lists and maps are printed through their own toString, so fan and player entries appear
     * however those classes render themselves.
     */
    fun toString(sb: StringBuilder): StringBuilder {
        sb.append(" PCS_GetGuestTeamPkProgressRes{")
        sb.append("seqId=$seqId")
        sb.append(",resCode=$resCode")
        sb.append(",pkId=$pkId")
        sb.append(",timestamp=$timestamp")
        sb.append(",redCharmTotal=$redCharmTotal")
        sb.append(",blueCharmTotal=$blueCharmTotal")
        sb.append(",pkState=$pkState")
        sb.append(",countdown=$countdown")
        sb.append(",redMics=$redMics")
        sb.append(",blueMics=$blueMics")
        sb.append(",punishment=$punishment")
        sb.append(",punishDesc=$punishDesc")
        sb.append(",punishDuration=$punishDuration")
        sb.append(",redPlayerInfo=$redPlayerInfo")
        sb.append(",bluePlayerInfo=$bluePlayerInfo")
        sb.append(",pkResult=$pkResult")
        sb.append(",winPlayers=$winPlayers")
        sb.append(",losePlayers=$losePlayers")
        sb.append(",version=$version")
        sb.append(",redFansList=$redFansList")
        sb.append(",blueFansList=$blueFansList")
        sb.append(",hasSendGift=$hasSendGift")
        sb.append(",firstKillFlag=$firstKillFlag")
        sb.append(",charmBonusFlag=$charmBonusFlag")
        sb.append(",scrollingText=$scrollingText")
        sb.append(",createPkUid=$createPkUid")
        sb.append("").append("}")
        return sb
    }
}
