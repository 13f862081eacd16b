package sg.cymeza.voicechat

class DefaultConfig(micModeKey: MicModeKey, size: SizeTier) : MatchLabel(micModeKey, size) {
    companion object {
        /** The preset for the video mic mode with the SizeTier6 default tier. */
        @JvmField
        val defaultConfig: DefaultConfig = DefaultConfig(
            MicModeKey.VideoMode6Key.instance,
            SizeTier.SizeTier6.DEFAULT
        )
    }
}
