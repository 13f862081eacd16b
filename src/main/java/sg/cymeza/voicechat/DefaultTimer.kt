package sg.cymeza.voicechat

/** Match label for the 12-mic video mode at 4V4. */
class DefaultTimer(micModeKey: MicModeKey, sizeTier: SizeTier) : MatchLabel(micModeKey, sizeTier) {
    companion object {
        @JvmField
        val DEFAULT = DefaultTimer(MicModeKey.VideoMode12Key.instance, SizeTier.SizeTier8.DEFAULT)
    }
}
