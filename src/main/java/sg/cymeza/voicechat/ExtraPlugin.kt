package sg.cymeza.voicechat

import android.content.Context

/** Settings of the extra APM plugin; level is the value the APM start passes (1). */
class ExtraPluginConfig(@JvmField val level: Int)

/** The extra APM plugin added with the monitor plugin when BootStatHelper.extraPluginEnabled is set. */
class ExtraPlugin(@JvmField val config: ExtraPluginConfig) : ChatModule() {
    @Volatile
    @JvmField
    var started: Boolean = false

    override fun isAvailable(context: Context): Boolean = config.level > 0

    override fun getName4(): String = "ExtraPlugin"

    override fun start3() {
        if (started) return
        started = true
        LogFacade.info("ExtraPlugin", "extra plugin start, level=" + config.level)
    }
}
