package sg.dalvadex.live.room

/** Log tags of the room core. */
object RoomLogTags {
    @JvmField
    val TAG: String = RoomConfig.TAG_ROOM
}
