package sg.cymeza.voicechat

/** Match label for the 4-mic video mode at 2V2. */
class VideoMode4Label2V2(micModeKey: MicModeKey, sizeTier: SizeTier) : MatchLabel(micModeKey, sizeTier) {
    companion object {
        @JvmField
        val DEFAULT = VideoMode4Label2V2(MicModeKey.VideoMode4Key.instance, SizeTier.SizeTier4.DEFAULT)
    }
}
