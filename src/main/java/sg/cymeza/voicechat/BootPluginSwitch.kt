package sg.cymeza.voicechat

/** Whether the APM start adds the boot plugin (stored in app_status, on by default). */
object BootPluginSwitch {
    @JvmStatic
    val enabled: Boolean
        get() = PrefsProvider.get("app_status").getBoolean("apm_boot_plugin_enabled", true)
}
