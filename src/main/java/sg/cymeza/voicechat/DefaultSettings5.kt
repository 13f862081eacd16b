/*
 * Adds nothing to MatchLabel except one shared DEFAULT instance, created once when the companion
 * initialises.
 */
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
         * Shared default pairing VideoMode4Key with SizeTier12.
         */
        val DEFAULT: DefaultSettings5 = DefaultSettings5(MicModeKey.VideoMode4Key.instance, SizeTier.SizeTier12.DEFAULT)
    }
}
