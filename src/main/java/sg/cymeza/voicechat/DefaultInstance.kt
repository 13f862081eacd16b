/*
 * Provides a shared MatchLabel preset built from VideoMode9Key and SizeTier4.DEFAULT.
 */
package sg.cymeza.voicechat

class DefaultInstance(key: MicModeKey, tier: SizeTier) : MatchLabel(key, tier) {
    companion object {
        @JvmField
        val INSTANCE = DefaultInstance(MicModeKey.VideoMode9Key.instance, SizeTier.SizeTier4.DEFAULT)
    }
}
