/*
 * A MatchLabel whose shared DEFAULT instance pairs VideoMode12Key's instance with
 * SizeTier12.DEFAULT.
 */
package sg.cymeza.voicechat

class DefaultPair(
    modeKey: MicModeKey,
    sizeTier: SizeTier
) : MatchLabel(modeKey, sizeTier) {
    companion object {
        @JvmField
        val DEFAULT = DefaultPair(MicModeKey.VideoMode12Key.instance, SizeTier.SizeTier12.DEFAULT)
    }
}
