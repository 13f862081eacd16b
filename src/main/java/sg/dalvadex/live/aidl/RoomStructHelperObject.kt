package sg.dalvadex.live.aidl

/** The RoomStruct checks of RoomStructHelper.kt, callable as RoomStructHelper.x(room). */
object RoomStructHelper {
    @JvmStatic
    fun isSpecialRoomType(room: RoomStruct): Boolean = room.isSpecialRoomType()

    @JvmStatic
    fun isNormalRoomType(room: RoomStruct): Boolean = room.isNormalRoomType()

    @JvmStatic
    fun getRoomDisplayTitle(room: RoomStruct?): String = room.getRoomDisplayTitle()

    @JvmStatic
    fun isRoomEqual(room: RoomStruct, other: Any): Boolean = room.isRoomEqual(other)
}
