package sg.dalvadex.live.room

/** Build switches and log tag of the room session. */
object RoomSessionLiveConfig {
    @JvmField
    val TAG: String = LiveTag.ofModule("session", LiveTag.Category.CORE)

    /** True in release builds, where the session's verbose diagnostics are skipped. */
    @JvmStatic
    val RELEASE: Boolean
        get() = RoomConfig.isRelease

    /** System trace sections around room entry and exit are written only in debug builds. */
    @JvmStatic
    val TRACE_ENABLED: Boolean
        get() = !RoomConfig.isRelease
}
