package sg.cymeza.voicechat

/** Match label for the 12-mic audio mode at 4V4. */
class DefaultConfig2(micModeKey: MicModeKey, sizeTier: SizeTier) : MatchLabel(micModeKey, sizeTier) {
    companion object {
        @JvmField
        val DEFAULT = DefaultConfig2(MicModeKey.AudioMode12Key.instance, SizeTier.SizeTier8.DEFAULT)
    }
}
