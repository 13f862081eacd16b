package sg.cymeza.voicechat

/** Match label for the 12-mic audio mode at 2V2. */
class DefaultOther(micModeKey: MicModeKey, sizeTier: SizeTier) : MatchLabel(micModeKey, sizeTier) {
    companion object {
        @JvmField
        val DEFAULT = DefaultOther(MicModeKey.AudioMode12Key.instance, SizeTier.SizeTier4.DEFAULT)
    }
}
