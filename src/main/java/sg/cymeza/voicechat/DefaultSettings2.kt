/*
 * A MatchLabel subclass whose companion holds one shared default, built from VideoMode6Key and
 * SizeTier8.DEFAULT.
 */
package sg.cymeza.voicechat

class DefaultSettings2(micModeKey: MicModeKey, sizeTier: SizeTier) : MatchLabel(micModeKey, sizeTier) {

    companion object {
        val DEFAULT = DefaultSettings2(
            MicModeKey.VideoMode6Key.instance,
            SizeTier.SizeTier8.DEFAULT
        )
    }
}
