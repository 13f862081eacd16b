package sg.cymeza.voicechat

/** Switches for checking that the media SDK is initialised before a room is entered; both are off unless a config turns them on. */
object LifecycleWatching {
    /** Check the media SDK init state at all. */
    @JvmField
    var enableSdkInitCheck: Boolean = false

    /** Apply that check when entering a room (LiveRoomEnterUtils skips enterRoom while the SDK is not initialised). */
    @JvmField
    var enableEnterRoomSdkCheck: Boolean = false
}
