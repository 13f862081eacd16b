package sg.cymeza.voicechat

import sg.dalvadex.live.aidl.RoomStruct
import sg.dalvadex.live.aidl.RoomStructHelper

/**
 * What the room switcher needs to enter a room: the owner, the room and the owner's profile,
 * taken from the room card, or from the room on show when there is no card.
 */
class RoomEnterRequest(
    @JvmField val roomStruct: RoomStruct?,
    /** True when the room already on show is entered again rather than another one. */
    @JvmField val reEnter: Boolean
) {
    /** Re-enters the room on show, described by the current seat config. */
    constructor() : this(null, true)

    @JvmField val ownerUid: Int = roomStruct?.ownerUid ?: SeatConfig.getInstance().ownerUid
    @JvmField val roomId: Long = roomStruct?.roomId ?: SeatConfig.getInstance().roomId
    @JvmField val punishReason: String? = roomStruct?.punishReason
    @JvmField val recReserve: String? = roomStruct?.recReserve
    @JvmField val userName: String? = roomStruct?.userStruct?.name ?: SeatConfig.getInstance().hostName
    @JvmField val headUrl: String? = roomStruct?.userStruct?.headUrl
    @JvmField val bigHeadUrl: String? = roomStruct?.userStruct?.bigHeadUrl
    @JvmField val middleHeadUrl: String? = roomStruct?.userStruct?.middleHeadUrl
    @JvmField val countryCode: String? = roomStruct?.countryCode ?: SeatConfig.getInstance().countryCode
    @JvmField val displayId: String? = roomStruct?.userStruct?.displayId ?: SeatConfig.getInstance().ownerDisplayId
    @JvmField val isMultiVideo: Boolean = roomStruct?.let { RoomStructHelper.isSpecialRoomType(it) } ?: false
    @JvmField val isLiveVideo: Boolean = isMultiVideo || (roomStruct?.let { RoomStructHelper.isNormalRoomType(it) } ?: false)
    @JvmField val multiRoomType: Int = roomStruct?.multiRoomType ?: 0
    @JvmField val isGameRoom: Boolean = roomStruct?.roomType == 8

    /** Entry type 6, a room switch, as the swipe switch reports it. */
    @JvmField val typeCode: Int = 6

    /** Entry source: 1 for entering the shown room again, 2 for switching to another. */
    @JvmField val source: Int = if (reEnter) 1 else 2

    override fun toString(): String = "RoomEnterRequest(owner=$ownerUid, room=$roomId, reEnter=$reEnter)"
}
