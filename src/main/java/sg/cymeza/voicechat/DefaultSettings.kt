/*
 * Provides a shared DEFAULT MatchLabel built from the VideoMode6Key instance and the SizeTier4
 * default.
 */
package sg.cymeza.voicechat

class DefaultSettings(micModeKey: MicModeKey, size: SizeTier) : MatchLabel(micModeKey, size) {
    companion object {
        @JvmField
        val DEFAULT = DefaultSettings(MicModeKey.VideoMode6Key.instance, SizeTier.SizeTier4.DEFAULT)
    }
}
