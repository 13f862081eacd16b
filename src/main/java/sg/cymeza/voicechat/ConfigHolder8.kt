/*
 * Exposes one shared label built from AudioMode9Key's instance and SizeTier2's DEFAULT.
 */
package sg.cymeza.voicechat

class ConfigHolder8(host: MicModeKey, type: SizeTier) : MatchLabel(host, type) { companion object {@JvmField public val INSTANCE: ConfigHolder8 = ConfigHolder8(MicModeKey.AudioMode9Key.instance, SizeTier.SizeTier2.DEFAULT)
    } }
