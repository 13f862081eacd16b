package sg.cymeza.voicechat

/**
 * Shared instance built with the default host and default config type.
 */
class ConfigHolder8(host: ActivityGiftHost, type: BizConfigType) : BizConfig(host, type) { companion object {public val INSTANCE: ConfigHolder8 = ConfigHolder8(ActivityGiftHost.DEFAULT, BizConfigType.DEFAULT)
    } }
