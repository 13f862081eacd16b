package sg.cymeza.voicechat

/** Match label for the 12-mic video mode at 1V1. */
class DefaultPageOption(micModeKey: MicModeKey, sizeTier: SizeTier) : MatchLabel(micModeKey, sizeTier) {
    companion object {
        @JvmField
        val DEFAULT = DefaultPageOption(MicModeKey.VideoMode12Key.instance, SizeTier.SizeTier2.DEFAULT)
    }
}
