package sg.cymeza.voicechat

import android.content.Context

/** Whether the live screens may turn on hardware acceleration; the stored switch is read once and kept. */
object HardwareAccelUtil {
    private const val PREFS = "app_status"
    private const val KEY_DISABLED = "hardware_accelerated_disabled"

    /** The stored "disabled" switch, or null until it has been read. */
    @Volatile
    var instance: Boolean? = null
        private set

    @JvmStatic
    fun load(): Boolean {
        val disabled = AppContext2.getContext()
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getBoolean(KEY_DISABLED, false)
        instance = disabled
        return disabled
    }

    @JvmStatic
    fun isHardwareAccelDisabled(): Boolean = instance ?: load()

    @JvmStatic
    fun isEnabled(): Boolean = !isHardwareAccelDisabled()
}
