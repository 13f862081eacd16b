package sg.cymeza.voicechat

/** Match label for the 9-mic audio mode at 6V6. */
class DefaultPkConfig(micModeKey: MicModeKey, sizeTier: SizeTier) : MatchLabel(micModeKey, sizeTier) {
    companion object {
        @JvmField
        val DEFAULT = DefaultPkConfig(MicModeKey.AudioMode9Key.instance, SizeTier.SizeTier12.DEFAULT)
    }
}
