/*
 * A MatchLabel with a fixed key and tier. defaultInstance is one shared instance built from
 * VideoMode6Key and SizeTier2.DEFAULT.
 */
package sg.cymeza.voicechat

class DefaultSession(
    key: MicModeKey,
    tier: SizeTier,
) : MatchLabel(key, tier) {

    companion object {
        @JvmField
        val defaultInstance: DefaultSession = DefaultSession(
            MicModeKey.VideoMode6Key.instance,
            SizeTier.SizeTier2.DEFAULT
        )
    }
}
