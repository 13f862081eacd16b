/*
 * Provides a shared default label using VideoMode4Key and SizeTier8.DEFAULT.
 */
package sg.cymeza.voicechat

public class DefaultHtmlConfig(key: MicModeKey, sizeTier: SizeTier) : MatchLabel(key, sizeTier) {
    public companion object {
        @JvmField
        public val defaultInstance: DefaultHtmlConfig = DefaultHtmlConfig(MicModeKey.VideoMode4Key.instance, SizeTier.SizeTier8.DEFAULT)
    }
}
