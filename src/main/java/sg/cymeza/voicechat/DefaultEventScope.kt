/*
 * Provides one shared INSTANCE built from a fixed key and a fixed default tier.
 */
package sg.cymeza.voicechat

class DefaultEventScope(
    key: MicModeKey,
    tier: SizeTier
) : MatchLabel(key, tier) {

    companion object {
        val INSTANCE: DefaultEventScope = DefaultEventScope(
            MicModeKey.VideoMode12Key.instance,
            SizeTier.SizeTier10.DEFAULT
        )
    }
}
