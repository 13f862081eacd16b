package sg.cymeza.voicechat

/** The boot plugin the APM start adds: the app boot monitor whose events ApmEventReporter turns into the boot stat. */
typealias BootPlugin = AppBootPlugin

/** Builds the boot monitor's settings and holds the extra-plugin switch of the APM start. */
object BootStatHelper {
    /** Whether the extra plugin is added when the monitor plugin is on (stored in app_status). */
    @JvmField
    val extraPluginEnabled: Lazy<Boolean> = lazy {
        PrefsProvider.get("app_status").getBoolean("apm_extra_plugin_enabled", false)
    }

    /** The boot monitor's config: default timings and the start flow up to the main or deep-link page. */
    @JvmStatic
    fun bootConfig(): AppBootPlugin.Config {
        val config = AppBootPlugin.Config()
        ActionDispatcher4(3).invoke(config)
        return config
    }
}
