package sg.cymeza.voicechat

import sg.dalvadex.live.abconfig.RotyLiveAppConfigSettings

/**
 * HTTP request stats: the setting foamohttp_stat_config (0 = off, otherwise the event id the stats
 * are reported under), and a client's stat handler.
 */
class HttpStatConfig {
    @JvmField
    var statHandler: HttpStatHandler? = null

    companion object {
        private val configValue: Int
            get() = SettingsManager2.getSettings(RotyLiveAppConfigSettings::class.java).getFoamohttpStatConfig()

        @JvmField
        val useHttpStat: Lazy<Boolean> = lazy { configValue > 0 }

        @JvmField
        val eventId: Lazy<String> = lazy { if (configValue > 0) configValue.toString() else "" }
    }
}
