/*
 * A MatchLabel pairing a MicModeKey with a SizeTier, with one shared default built from
 * AudioMode12Key and SizeTier10.DEFAULT.
 */
package sg.cymeza.voicechat

class DefaultLinkPolicy(
    key: MicModeKey,
    value: SizeTier
) : MatchLabel(key, value) {

    companion object {
        @JvmField
        val DEFAULT_INSTANCE: DefaultLinkPolicy = DefaultLinkPolicy(
            MicModeKey.AudioMode12Key.instance,
            SizeTier.SizeTier10.DEFAULT
        )
    }
}
