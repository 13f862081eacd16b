package sg.cymeza.voicechat

/** Match label for the 4-mic video mode at 4V4. */
class DefaultGuestPkConfig(micModeKey: MicModeKey, sizeTier: SizeTier) : MatchLabel(micModeKey, sizeTier) {
    companion object {
        @JvmField
        val DEFAULT = DefaultGuestPkConfig(MicModeKey.VideoMode4Key.instance, SizeTier.SizeTier4.DEFAULT)
    }
}
