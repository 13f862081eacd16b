/*
 * Holds a guest team PK progress update: charm totals, PK state and countdown, mic lists,
 * punishment data, player maps, the result with winners and losers, fans lists, gift fields and
 * three text flags. marshall and unmarshall walk the same field order, and size sums the bytes of
 * that order, so the three must change together. Two fields never go on the wire. isQry is set
 * locally by markQry. pkPlayingEndTimestamp is worked out by unmarshall from the countdown and the
 * device clock. isCountdownOver compares the received countdown with a threshold held by
 * LazyConfig2.
 */
package sg.dalvadex.live.pk.guest.proto

import android.os.SystemClock
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import sg.cymeza.voicechat.LazyConfig2
import sg.cymeza.voicechat.ProtoCodec
import sg.cymeza.voicechat.svcapi.IProtocol
import sg.cymeza.voicechat.svcapi.proto.InvalidProtocolData
import sg.dalvadex.live.pk.guest.proto.model.GuestTeamPkPlayerInfo
import sg.dalvadex.live.protocol.vs.PkRoomFansInfo

class PSC_GuestTeamPkProgressNotifyV2 : IProtocol {

    var seqId = 0
        private set

    /**
     * Used only locally: marshall and unmarshall skip it. markQry sets it to true, and nothing
     * here clears it.
     */
    var isQry: Boolean = false
        private set
    
    var roomId: Long = 0
    
    var pkId: String = ""
    
    var timestamp: Long = 0
    
    var redCharmTotal: Int = 0
    
    var blueCharmTotal: Int = 0
    
    var pkState: Int = 0
    
    /**
     * Set only in unmarshall, and only when pkState equals STATUS_PK_ING. In any other state it
     * keeps its earlier value, which is 0 on a new object.
     */
    var pkPlayingEndTimestamp: Long = 0
    
    var countdown: Int = 0
    
    var redMics: MutableList<Int> = mutableListOf()
    
    var blueMics: MutableList<Int> = mutableListOf()
    
    var punishment: Int = 0
    
    var punishDesc: String = ""
    
    var punishDuration: Int = 0
    
    var redPlayerInfo: MutableMap<Int, GuestTeamPkPlayerInfo> = mutableMapOf()
    
    var bluePlayerInfo: MutableMap<Int, GuestTeamPkPlayerInfo> = mutableMapOf()
    
    var pkResult: Int = 0
    
    var winPlayers: MutableList<Int> = mutableListOf()
    
    var losePlayers: MutableList<Int> = mutableListOf()
    
    var version: Int = 0
    
    var redFansList: MutableList<PkRoomFansInfo> = mutableListOf()
    
    var blueFansList: MutableList<PkRoomFansInfo> = mutableListOf()
    
    /**
     * Filled by unmarshall. From outside it can only be changed through resetGiftSender, which
     * sets it to 0.
     */
    var giftSender: Int = 0
        private set

    var hasSendGiftFromPullRes: Int = 0

    fun markQry() {
        this.isQry = true
    }

    fun resetGiftSender() {
        giftSender = 0
    }
    
    /**
     * Has no getter. unmarshall sets it, and it appears only in marshall output and toString.
     */
    private var giftAddCharm: Int = 0
    
    var firstKillFlag: String = ""
    
    var charmBonusFlag: String = ""
    
    var scrollingText: String = ""

    var createPkUid: Int = 0

    /**
     * True when the last received countdown is at or below LazyConfig2.threshold. It reads the raw
     * countdown, not pkPlayingEndTimestamp, so its result does not change as time passes after the
     * read.
     */
    val isCountdownOver: Boolean get() {
        return this.countdown <= LazyConfig2.threshold
    }

    /**
     * Neither isQry nor pkPlayingEndTimestamp is written. A marshall followed by unmarshall
     * therefore recomputes the end time from the clock at read time.
     */
    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(seqId)
        out.putLong(roomId)
        ProtoCodec.b(out, pkId)
        out.putLong(timestamp)
        out.putInt(redCharmTotal)
        out.putInt(blueCharmTotal)
        out.putInt(pkState)
        out.putInt(countdown)
        ProtoCodec.u(out, redMics, Int::class.javaObjectType)
        ProtoCodec.u(out, blueMics, Int::class.javaObjectType)
        out.putInt(punishment)
        ProtoCodec.b(out, punishDesc)
        out.putInt(punishDuration)
        ProtoCodec.a(out, redPlayerInfo, GuestTeamPkPlayerInfo::class.java)
        ProtoCodec.a(out, bluePlayerInfo, GuestTeamPkPlayerInfo::class.java)
        out.putInt(pkResult)
        ProtoCodec.u(out, winPlayers, Int::class.javaObjectType)
        ProtoCodec.u(out, losePlayers, Int::class.javaObjectType)
        out.putInt(version)
        ProtoCodec.u(out, redFansList, PkRoomFansInfo::class.java)
        ProtoCodec.u(out, blueFansList, PkRoomFansInfo::class.java)
        out.putInt(giftSender)
        out.putInt(giftAddCharm)
        ProtoCodec.b(out, firstKillFlag)
        ProtoCodec.b(out, charmBonusFlag)
        ProtoCodec.b(out, scrollingText)
        out.putInt(createPkUid)
        return out
    }

    override fun uri(): Int = URI

    override fun seq(): Int = seqId

    override fun setSeq(seqId: Int) {
        this.seqId = seqId
    }

    /**
     * The fixed fields add up to 64 bytes. That is 4 for seqId, 8 each for roomId and timestamp, 4
     * each for the two charm totals, pkState, countdown, punishment, punishDuration, pkResult and
     * version, 8 for the gift pair, and 4 for createPkUid.
     */
    override fun size(): Int {
        var totalsize = 0
        totalsize += 4
        totalsize += ProtoCodec.z(pkId)
        totalsize += 8
        totalsize += 8
        totalsize += 4
        totalsize += 4
        totalsize += 4
        totalsize += 4
        totalsize += ProtoCodec.y(redMics)
        totalsize += ProtoCodec.y(blueMics)
        totalsize += 4
        totalsize += ProtoCodec.z(punishDesc)
        totalsize += 4
        totalsize += ProtoCodec.x(redPlayerInfo)
        totalsize += ProtoCodec.x(bluePlayerInfo)
        totalsize += 4
        totalsize += ProtoCodec.y(winPlayers)
        totalsize += ProtoCodec.y(losePlayers)
        totalsize += 4
        totalsize += ProtoCodec.y(redFansList)
        totalsize += ProtoCodec.y(blueFansList)
        // Covers giftSender and giftAddCharm together, the two ints written back to back after the
        // fans lists.
        totalsize += 8
        totalsize += ProtoCodec.z(firstKillFlag)
        totalsize += ProtoCodec.z(charmBonusFlag)
        totalsize += ProtoCodec.z(scrollingText)
        totalsize += 4
        return totalsize
    }

    override fun toString(): String {
        return " PSC_GuestTeamPkProgressNotifyV2{" +
                "seqId=$seqId" +
            ",isQry=$isQry" +
            ",roomId=$roomId" +
            ",pkId=$pkId" +
            ",timestamp=$timestamp" +
            ",redCharmTotal=$redCharmTotal" +
            ",blueCharmTotal=$blueCharmTotal" +
            ",pkState=$pkState" +
            ",countdown=$countdown" +
            ",redMics=$redMics" +
            ",blueMics=$blueMics" +
            ",punishment=$punishment" +
            ",punishDesc=$punishDesc" +
            ",punishDuration=$punishDuration" +
            ",redPlayerInfo=$redPlayerInfo" +
            ",bluePlayerInfo=$bluePlayerInfo" +
            ",pkResult=$pkResult" +
            ",winPlayers=$winPlayers" +
            ",losePlayers=$losePlayers" +
            ",version=$version" +
            ",redFansList=$redFansList" +
            ",blueFansList=$blueFansList" +
            ",giftSender=$giftSender" +
            ",giftAddCharm=$giftAddCharm" +
            ",firstKillFlag=$firstKillFlag" +
            ",charmBonusFlag=$charmBonusFlag" +
            ",scrollingText=$scrollingText" +
            ",createPkUid=$createPkUid" +
                "}"
    }

    @Throws(InvalidProtocolData::class)
    override fun unmarshall(inByteBuffer: ByteBuffer) {
        // A short buffer's BufferUnderflowException becomes InvalidProtocolData. Fields already
        // read keep their new values, so a failed read leaves a partly updated object.
        try {
            seqId = inByteBuffer.int
            roomId = inByteBuffer.long
            pkId = ProtoCodec.l(inByteBuffer)
            timestamp = inByteBuffer.long
            redCharmTotal = inByteBuffer.int
            blueCharmTotal = inByteBuffer.int
            pkState = inByteBuffer.int
            countdown = inByteBuffer.int
            ProtoCodec.h(inByteBuffer, redMics, Int::class.javaObjectType)
            ProtoCodec.h(inByteBuffer, blueMics, Int::class.javaObjectType)
            punishment = inByteBuffer.int
            punishDesc = ProtoCodec.l(inByteBuffer)
            punishDuration = inByteBuffer.int
            ProtoCodec.i(inByteBuffer, redPlayerInfo, Int::class.javaObjectType, GuestTeamPkPlayerInfo::class.java)
            ProtoCodec.i(inByteBuffer, bluePlayerInfo, Int::class.javaObjectType, GuestTeamPkPlayerInfo::class.java)
            pkResult = inByteBuffer.int
            // Runs after pkState and countdown are read, and treats countdown as seconds. For
            // example, countdown 90 gives elapsedRealtime plus 90000 ms. The 1000L keeps the
            // product a Long, so a large countdown does not overflow an Int. elapsedRealtime
            // counts from boot, so the result can only be compared with other elapsedRealtime
            // readings on this device.
            if (STATUS_PK_ING == this.pkState) {
                pkPlayingEndTimestamp = SystemClock.elapsedRealtime() + countdown * 1000L
            }
            ProtoCodec.h(inByteBuffer, winPlayers, Int::class.javaObjectType)
            ProtoCodec.h(inByteBuffer, losePlayers, Int::class.javaObjectType)
            version = inByteBuffer.int
            ProtoCodec.h(inByteBuffer, redFansList, PkRoomFansInfo::class.java)
            ProtoCodec.h(inByteBuffer, blueFansList, PkRoomFansInfo::class.java)
            giftSender = inByteBuffer.int
            giftAddCharm = inByteBuffer.int
            firstKillFlag = ProtoCodec.l(inByteBuffer)
            charmBonusFlag = ProtoCodec.l(inByteBuffer)
            scrollingText = ProtoCodec.l(inByteBuffer)
            createPkUid = inByteBuffer.int
        } catch (e: BufferUnderflowException) {
            throw  InvalidProtocolData(e)
        }
    }

    companion object {
        const val URI = 0xbc2ef

        const val STATUS_PK_NONE = 0 // 无效状态

        const val STATUS_PK_ING = 1 // pk进行中

        const val STATUS_PK_PUNISHMENT = 2 // 惩罚阶段

        const val STATUS_PK_INVITE = 3 // 邀请阶段

        const val STATUS_PK_PREPARING = 4 // 准备阶段
    }
}
