/*
 * Provides one shared DEFAULT MatchLabel built from a fixed mic mode and size tier.
 */
package sg.cymeza.voicechat

class DefaultConfigHolder(micMode: MicModeKey, sizeTier: SizeTier) :
    MatchLabel(micMode, sizeTier) {
    companion object {
        @JvmField
        val DEFAULT = DefaultConfigHolder(MicModeKey.AudioMode9Key.instance, SizeTier.SizeTier4.DEFAULT)
    }
}
