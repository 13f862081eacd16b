package sg.cymeza.voicechat

/** Match label for the 12-mic video mode at 5V5. */
class DefaultRoute(micModeKey: MicModeKey, sizeTier: SizeTier) : MatchLabel(micModeKey, sizeTier) {
    companion object {
        @JvmField
        val DEFAULT = DefaultRoute(MicModeKey.VideoMode12Key.instance, SizeTier.SizeTier10.DEFAULT)
    }
}
