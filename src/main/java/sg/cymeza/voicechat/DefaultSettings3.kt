/*
 * A MatchLabel preset whose shared DEFAULT pairs the VideoMode9Key mic mode with the default
 * SizeTier2 size.
 */
package sg.cymeza.voicechat

class DefaultSettings3(
    quality: MicModeKey,
    level: SizeTier,
) : MatchLabel(quality, level) {

    companion object {
        @JvmField
        val DEFAULT: DefaultSettings3 =
            DefaultSettings3(
                MicModeKey.VideoMode9Key.instance,
                SizeTier.SizeTier2.DEFAULT
            )
    }
}
