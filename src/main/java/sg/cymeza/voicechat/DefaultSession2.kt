/*
 * Defines a MatchLabel subclass with a shared default instance built from a fixed mic mode key and
 * size tier.
 */
package sg.cymeza.voicechat

class DefaultSession2(
    micModeKey: MicModeKey,
    sizeTier: SizeTier
) : MatchLabel(micModeKey, sizeTier) {
    companion object {
        @JvmField
        val DEFAULT = DefaultSession2(MicModeKey.VideoMode12Key.instance, SizeTier.SizeTier4.DEFAULT)
    }
}
