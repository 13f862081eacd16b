package sg.dalvadex.live.room

/** The room UI callback registered by the UI process, as kept in [RoomUiGlobals]. */
object LiveRoomContext {
    @JvmStatic
    val uiCallBack: CallStateCallbacks?
        get() = RoomUiGlobals.roomUiCallback
}
