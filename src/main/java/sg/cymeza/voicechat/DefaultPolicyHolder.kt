/*
 * A MatchLabel subclass whose shared DEFAULT instance pairs AudioMode9Key with the SizeTier8
 * default.
 */
package sg.cymeza.voicechat

class DefaultPolicyHolder(micModeKey: MicModeKey, sizeTier: SizeTier) : MatchLabel(micModeKey, sizeTier) {

    companion object {
        @JvmField
        val DEFAULT = DefaultPolicyHolder(
            MicModeKey.AudioMode9Key.instance,
            SizeTier.SizeTier8.DEFAULT,
        )
    }
}
