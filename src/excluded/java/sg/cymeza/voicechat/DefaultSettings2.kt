package sg.cymeza.voicechat

class DefaultSettings2(micModeKey: MicModeKey, sizeTier: SizeTier) : MicSettings(micModeKey, sizeTier) {

    companion object {
        /**
         * Shared default: video mic mode with the SizeTier8 default tier.
         */
        val DEFAULT = DefaultSettings2(
            MicModeKey.VideoMode,
            SizeTier.SizeTier8.DEFAULT
        )
    }
}
