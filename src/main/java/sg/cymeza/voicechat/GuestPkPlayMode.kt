package sg.cymeza.voicechat

/**
 * How a guest PK uses the room's mics, as the mic mode labels of GuestPkHelper.currentGuestPkMicMode:
 * a 9-mic room plays 4V4 on its own mics or switches to the 12-mic type for 6V6; a 12-mic room plays
 * 6V6 directly or 4V4 with the other mics cleared and locked.
 */
object GuestPkPlayMode {
    val SingleRoomPlay: MatchLabel get() = DefaultPolicyHolder.DEFAULT
    val MultiRoomSwitchPlay: MatchLabel get() = DefaultPkConfig.DEFAULT
    val DirectPlay: MatchLabel get() = DefaultLinkPolicy2.DEFAULT
    val ExclusivePlay: MatchLabel get() = DefaultConfig2.DEFAULT
}
