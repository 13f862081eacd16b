package sg.cymeza.voicechat

/** Match label for the 9-mic video mode at 6V6. */
class DefaultInit(micModeKey: MicModeKey, sizeTier: SizeTier) : MatchLabel(micModeKey, sizeTier) {
    companion object {
        @JvmField
        val DEFAULT = DefaultInit(MicModeKey.VideoMode9Key.instance, SizeTier.SizeTier12.DEFAULT)
    }
}
