package sg.cymeza.voicechat

/** Match label for the 12-mic audio mode at 6V6. */
class DefaultLinkPolicy2(micModeKey: MicModeKey, sizeTier: SizeTier) : MatchLabel(micModeKey, sizeTier) {
    companion object {
        @JvmField
        val DEFAULT = DefaultLinkPolicy2(MicModeKey.AudioMode12Key.instance, SizeTier.SizeTier12.DEFAULT)
    }
}
