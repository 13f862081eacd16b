package sg.cymeza.voicechat

import android.content.Context

/**
 * Toggle director enable state with persisted debug mode.
 */
class DebugDirectorToggle : Function1<String, Unit> {
    override fun invoke(value: String) {
        val mode: Int = ParseUtils.parseInt(0, value)
        val context: Context = AppContext2.context

        // The raw mode is saved as given, so values other than 0 and 1 are kept and later force
        // the director off.
        MMKVFactory.getPrefs("app_status").edit().putInt("key_director_debug_mode", mode).apply()

        // 0 follows the saved setting, 1 forces the director on, anything else forces it off.
        val enabled: Boolean = when (mode) {
            0 -> MMKVFactory.getPrefs("app_status").getBoolean("key_director_enable", true)
            1 -> true
            else -> false
        }

        AppLog.info("DebugTool", "set director enable: $enabled")
        MediaDirector.Holder.instance.setEnabled(enabled, true)
    }
}
