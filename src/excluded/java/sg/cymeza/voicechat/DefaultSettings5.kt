package sg.cymeza.voicechat

class DefaultSettings5(
    micMode: MicModeKey,
    sizeTier: SizeTier,
) : MatchLabel(
    micMode,
    sizeTier,
) {
    companion object {
        /**
         * Shared default pairing onlyMicMode with defaultPublicMode.
         */
        val DEFAULT: DefaultSettings5 = DefaultSettings5(MicModeKey.defaults.onlyMicMode, SizeTier.defaults.defaultPublicMode)
    }
}
