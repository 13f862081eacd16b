package sg.cymeza.voicechat

/** Match label for the 9-mic audio mode at 1V1. */
class AudioMode9Label1V1(micModeKey: MicModeKey, sizeTier: SizeTier) : MatchLabel(micModeKey, sizeTier) {
    companion object {
        @JvmField
        val DEFAULT = AudioMode9Label1V1(MicModeKey.AudioMode9Key.instance, SizeTier.SizeTier2.DEFAULT)
    }
}
