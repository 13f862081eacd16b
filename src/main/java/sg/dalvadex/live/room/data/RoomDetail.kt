/*
 * Holds the state of one joined room and carries it between Android components as a Parcelable. An
 * instance is built in one of two ways: from a join-media-group response through the secondary
 * constructor, or from a parcel through CREATOR. writeToParcel and createFromParcel must keep the
 * same field order and encodings. Booleans travel as ints, collections carry a count prefix, and
 * the mic map also carries a presence flag. The derived getters read bits of ownerStatus and keys
 * of broadcastExtraInfo.
 */
package sg.dalvadex.live.room.data

import android.os.Parcel
import android.os.Parcelable
import kotlin.experimental.and
import sg.cymeza.voicechat.NumberParser
import sg.dalvadex.live.room.RoomHelper
import sg.dalvadex.live.room.`RoomJumpInfo$To`
import sg.dalvadex.live.room.RoomUiGlobals
import sg.dalvadex.live.room.proto.PCS_UserJoinMediaGroupRes
import sg.dalvadex.live.room.proto.micconnect.MicUserStatusTimeV2
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * roomId is the only parameter without a default, so every other field can be left out when
 * constructing. As a data class, equals, hashCode and copy cover only these constructor
 * parameters, not the derived getters below.
 */
data class RoomDetail(
    var ownerStatus: Byte = OWNER_NOT_IN_ROOM,  //房主是否在房间
    var dirtyMicUid: Int = 0,
    var minClientVersion: String? = null,
    var admins: List<Int> = mutableListOf(),
    var isTextForbid: Boolean = false,
    var isNewBroadcaster: Boolean = false,
    var isNoChat: Boolean = false,
    var isResumePcMicLink: Boolean = false,
    var ignoreTextForbid: Boolean = false,
    var sessionId: Long = 0L,
    var resCode: Int = 0,
    var isRejoin: Boolean = false,
    var roomId: Long, // gid
    var roomMode: Int = 0,
    var roomProperty: Int = 0,
    var roomMicInfos: Map<Short, MicUserStatusTimeV2>? = null,
    var roomMediaSrcInfo: MediaSrcInfo? = null,
    var multiRoomType: Int = 0,
    var multiRouletteAttr: Int = 0,
    var isSpecialRoom: Boolean = false,
    var isVideoMuted: Boolean = false,
    var liveStartTime: Long = 0L,
    var isNotLineRoom: Boolean = false,
    var isOfflineLive: Boolean = false,
    var isOwnerOnline: Boolean = true,
    var roomSessionId: String? = "",
    var persistRoomSessionId: String? = "",
    var watchStartTime: Long = 0L,
    var jumpToInfo: `RoomJumpInfo$To`? = null,
    var isLudoGameRoom: Boolean = false,
    var isInMultiLine: Boolean = false,
    var isInMultiRoomLine: Boolean = false,
    var isInFamilyPersistRoomLine: Boolean = false,
    var isInCrossRoomLine: Boolean = false,
    var broadcastExtraInfo: MutableMap<String?, String?> = HashMap(),
    var isVirtualRoom: Boolean = false, //是否虚拟机房
    var isThemeRoom: Boolean = false, //是否主题房间
    var isFloatLayout: Boolean = false, //是否启用悬浮窗模式
    var serverGroup: String? = "",
    var serverOwnerUid: Int = 0,
    var isNormalLiveCameraOff: Boolean = false,
    var isInThirdPartyGameRoom: Boolean = false,
    var isVRLive: Boolean = false,
    var isVR180Live: Boolean = false,
) : Parcelable {

    // Values stored in ownerStatus. The getters treat them differently: isOwnerInRoom tests for
    // non-zero, while isOwnerAbsent tests the bit that OWNER_ABSENT sets.
    companion object {
        const val OWNER_NOT_IN_ROOM: Byte = 0
        const val OWNER_IN_ROOM: Byte = 1
        const val OWNER_ABSENT: Byte = 2

        @JvmField
        val CREATOR: Parcelable.Creator<RoomDetail> = object : Parcelable.Creator<RoomDetail> {
            override fun createFromParcel(parcel: Parcel): RoomDetail {
                // Starts from the all-defaults instance and overwrites every field in the exact
                // order writeToParcel wrote them, so the placeholder 0L roomId is replaced when
                // roomId is read further down.
                return RoomDetail(0L).apply {
                    ownerStatus = parcel.readByte()
                    dirtyMicUid = parcel.readInt()
                    minClientVersion = parcel.readString()
                    // The admin list is an int count followed by that many ints. For example, the
                    // input 2, 10, 20 becomes the list [10, 20].
                    val admensNum: Int = parcel.readInt()
                    val mutableList: MutableList<Int> = MutableList(admensNum) {
                        parcel.readInt()
                    }
                    admins = mutableList
                    // The writer stores booleans as 1 or 0, and any non-zero int reads back as
                    // true.
                    isTextForbid = parcel.readInt() != 0
                    isNewBroadcaster = parcel.readInt() != 0
                    isNoChat = parcel.readInt() != 0
                    isResumePcMicLink = parcel.readInt() != 0
                    ignoreTextForbid = parcel.readInt() != 0
                    sessionId = parcel.readLong()
                    resCode = parcel.readInt()
                    isRejoin = parcel.readInt() != 0
                    roomId = parcel.readLong()
                    roomMode = parcel.readInt()
                    roomProperty = parcel.readInt()
                    // A leading 0 means the map was null. Otherwise a size follows, then that many
                    // key/value pairs. Keys were widened to Int when written and are narrowed back
                    // to Short here. LinkedHashMap keeps the written order.
                    roomMicInfos = if (parcel.readInt() != 0) {
                        val micSize = parcel.readInt()
                        val map = LinkedHashMap<Short, MicUserStatusTimeV2?>(micSize)
                        for (i in 0 until micSize) {
                            // javaClass here resolves against the apply receiver, so RoomDetail's
                            // class loader is used to find the value's Parcelable class.
                            map[parcel.readInt().toShort()] = parcel.readParcelable(javaClass.classLoader)
                        }
                        map as Map<Short, MicUserStatusTimeV2>
                    } else {
                        null
                    }
                    // A null written by writeParcelable reads back as null here.
                    roomMediaSrcInfo = parcel.readParcelable(javaClass.classLoader)
                    multiRoomType = parcel.readInt()
                    multiRouletteAttr = parcel.readInt()
                    isSpecialRoom = parcel.readInt() != 0
                    isVideoMuted = parcel.readInt() != 0
                    liveStartTime = parcel.readLong()
                    isNotLineRoom = parcel.readInt() != 0
                    isOfflineLive = parcel.readInt() != 0
                    isOwnerOnline = parcel.readInt() != 0
                    roomSessionId = parcel.readString()
                    persistRoomSessionId = parcel.readString()
                    watchStartTime = parcel.readLong()
                    // The jump info travels as a Serializable, and a null written by
                    // writeSerializable reads back as null.
                    jumpToInfo = parcel.readSerializable() as `RoomJumpInfo$To`?

                    isLudoGameRoom = parcel.readInt() != 0
                    isInMultiLine = parcel.readInt() != 0
                    isInMultiRoomLine = parcel.readInt() != 0
                    isInFamilyPersistRoomLine = parcel.readInt() != 0
                    isInCrossRoomLine = parcel.readInt() != 0
                    // The extra-info map is a count followed by key/value string pairs. Null keys
                    // and values survive the round trip as nulls.
                    val broadcastExtraInfoSize: Int = parcel.readInt()
                    val broadcastExtraInfoMap: MutableMap<String?, String?> =
                        mutableMapOf<String?, String?>().apply {
                            for (i in 0 until broadcastExtraInfoSize) {
                                this[parcel.readString()] = parcel.readString()
                            }
                        }

                    broadcastExtraInfo = broadcastExtraInfoMap
                    isVirtualRoom = parcel.readInt() != 0
                    isThemeRoom = parcel.readInt() != 0
                    isFloatLayout = parcel.readInt() != 0
                    serverGroup = parcel.readString()
                    serverOwnerUid = parcel.readInt()
                    isNormalLiveCameraOff = parcel.readInt() != 0
                    isInThirdPartyGameRoom = parcel.readInt() != 0
                    isVRLive = parcel.readInt() != 0
                    isVR180Live = parcel.readInt() != 0
                }
            }

            // Required by Parcelable.Creator for arrays of this type; the slots start out null.
            override fun newArray(size: Int): Array<RoomDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Copies the response into a new instance. The three flag bits are tested independently: flag
    // 13 (binary 1101) sets isTextForbid, isNewBroadcaster and isNoChat, while flag 2 sets none of
    // them. roomMode is fixed at 3 and isNotLineRoom is always true for rooms built this way.
    constructor(i: Int, res: PCS_UserJoinMediaGroupRes) : this(
        ownerStatus = res.ownerStatus,
        dirtyMicUid = res.dirtyMicUid,
        minClientVersion = res.minClientVersion,
        admins = res.admins,
        isTextForbid = res.flag and 1 == 1,
        isNewBroadcaster = res.flag and 4 == 4,
        isNoChat = res.flag and 8 == 8,
        isResumePcMicLink = false,
        ignoreTextForbid = false,
        sessionId = 0L,
        resCode = res.resCode,
        isRejoin = false,
        roomId = res.gid,
        roomMode = 3,
        roomProperty = RoomHelper.toFlag(true),
        roomMicInfos = res.micInfo,
        roomMediaSrcInfo = res.mediaSrcInfo,
        // room type from the attribute bits; unknown values are reported and fall back to 3
        multiRoomType = res.roomAttr.let { attr ->
            val type = attr and 0x107
            // Bit 0x100 takes precedence over the low bits, so attr 0x102 gives 3. Below that,
            // only a single low bit maps to a type: 0x02 gives 1. Combinations such as 0x03, and
            // 0, fall through to the else branch. Bits outside the mask, such as 0x80, are ignored
            // here, so 0x81 gives 2.
            if (attr and 0x100 == 0x100) {
                3
            } else if (type == 1) {
                2
            } else if (type == 2) {
                1
            } else if (type == 4) {
                0
            } else {
                RoomUiGlobals.getSettings2().fixMultiRoomTypeDefaultValueError()
                3
            }
        },
        multiRouletteAttr = 0,
        isSpecialRoom = false,
        isVideoMuted = res.roomAttr and 0x80 == 128,
        liveStartTime = res.liveStartTime,
        isNotLineRoom = true,
        isOfflineLive = res.isOfflineRoom,
        isOwnerOnline = res.isOwnerOnline,
        roomSessionId = res.sessionId,
        persistRoomSessionId = res.persistSessionId,
        watchStartTime = res.watchStartTime,
        jumpToInfo = null,
        isLudoGameRoom = false,
        isInMultiLine = false,
        isInMultiRoomLine = false,
        isInFamilyPersistRoomLine = false,
        isInCrossRoomLine = false,
        broadcastExtraInfo = res.mergedOtherMap,
        isVirtualRoom = false,
        isThemeRoom = false,
        isFloatLayout = false,
        serverGroup = res.serverGroup,
        serverOwnerUid = res.serverOwnerUid,
        isNormalLiveCameraOff = false,
        isInThirdPartyGameRoom = false,
        isVRLive = false,
        isVR180Live = false,
    )

    // Builds an instance in which every field except roomId keeps its default; createFromParcel
    // uses it as the blank it fills in.
    constructor(l: Long) : this(
        roomId = l
    )


    // True for any non-zero status, so it is true for both OWNER_IN_ROOM and OWNER_ABSENT.
    val isOwnerInRoom
        get() = ownerStatus != OWNER_NOT_IN_ROOM

    // Tests a bit rather than comparing for equality: statuses 2 and 3 give true, while 0 and 1
    // give false.
    val isOwnerAbsent
        get() = ownerStatus and OWNER_ABSENT == OWNER_ABSENT

    // Reads the "family_id" entry of broadcastExtraInfo, which the response constructor fills from
    // mergedOtherMap. An absent key gives 0 without calling the parser.
    val familyId: Int
        get() {
            val info = broadcastExtraInfo
            return if (info.containsKey("family_id")) NumberParser.parseInt(0, info["family_id"]) else 0
        }

    // Works like familyId but reads the "elder_uid" entry.
    val familyElderUid: Int
        get() {
            val info = broadcastExtraInfo
            return if (info.containsKey("elder_uid")) NumberParser.parseInt(
                0, info["elder_uid"]
            ) else 0
        }

    // Returns 0 to report that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here defines the parcel layout. Any field that is added, removed or
    // reordered must change createFromParcel at the same position, or every later read will be
    // shifted.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeByte(ownerStatus)
            writeInt(dirtyMicUid)
            writeString(minClientVersion)
            writeInt(admins.size)
            admins.forEach { writeInt(it) }
            writeInt(if (isTextForbid) 1 else 0)
            writeInt(if (isNewBroadcaster) 1 else 0)
            writeInt(if (isNoChat) 1 else 0)
            writeInt(if (isResumePcMicLink) 1 else 0)
            writeInt(if (ignoreTextForbid) 1 else 0)
            writeLong(sessionId)
            writeInt(resCode)
            writeInt(if (isRejoin) 1 else 0)
            writeLong(roomId)
            writeInt(roomMode)
            writeInt(roomProperty)
            // The presence flag lets the reader tell a null map apart from an empty one: an empty
            // map writes 1 and then a size of 0.
            if (roomMicInfos == null) {
                writeInt(0) // roomMicInfos.isNull
            } else {
                writeInt(1)
                // The !! is needed because roomMicInfos is a mutable var, which Kotlin will not
                // smart-cast after the null check.
                writeInt(roomMicInfos!!.size)
                for ((key, value) in roomMicInfos!!.entries) {
                    writeInt(key.toInt())
                    writeParcelable(value, flags)
                }
            }
            writeParcelable(roomMediaSrcInfo, flags)
            writeInt(multiRoomType)
            writeInt(multiRouletteAttr)
            writeInt(if (isSpecialRoom) 1 else 0)
            writeInt(if (isVideoMuted) 1 else 0)
            writeLong(liveStartTime)
            writeInt(if (isNotLineRoom) 1 else 0)
            writeInt(if (isOfflineLive) 1 else 0)
            writeInt(if (isOwnerOnline) 1 else 0)
            writeString(roomSessionId)
            writeString(persistRoomSessionId)
            writeLong(watchStartTime)
            writeSerializable(jumpToInfo)

            writeInt(if (isLudoGameRoom) 1 else 0)
            writeInt(if (isInMultiLine) 1 else 0)
            writeInt(if (isInMultiRoomLine) 1 else 0)
            writeInt(if (isInFamilyPersistRoomLine) 1 else 0)
            writeInt(if (isInCrossRoomLine) 1 else 0)
            // The count is written before the pairs so that the reader knows how many string pairs
            // to consume.
            writeInt(broadcastExtraInfo.size)
            for (entry in broadcastExtraInfo.entries) {
                writeString(entry.key)
                writeString(entry.value)
            }

            writeInt(if (isVirtualRoom) 1 else 0)
            writeInt(if (isThemeRoom) 1 else 0)
            writeInt(if (isFloatLayout) 1 else 0)
            writeString(serverGroup)
            writeInt(serverOwnerUid)
            writeInt(if (isNormalLiveCameraOff) 1 else 0)
            writeInt(if (isInThirdPartyGameRoom) 1 else 0)
            writeInt(if (isVRLive) 1 else 0)
            writeInt(if (isVR180Live) 1 else 0)
        }
    }
}
