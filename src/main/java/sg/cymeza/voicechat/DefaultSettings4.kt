/*
 * A MatchLabel subclass adding only one shared default instance with a fixed key and tier.
 */
package sg.cymeza.voicechat

class DefaultSettings4(
    key: MicModeKey,
    tier: SizeTier,
) : MatchLabel(key, tier) {

    companion object {
        @JvmField
        val DEFAULT_INSTANCE = DefaultSettings4(MicModeKey.VideoMode9Key.instance, SizeTier.SizeTier8.DEFAULT)
    }
}
