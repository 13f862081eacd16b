package sg.cymeza.voicechat

import android.content.Context

/** Locally kept LBS match settings: how many times the user closed the match setting dialog. */
object LbsMatchConfig {
    private const val PREFS_NAME = "lbs_match_config"
    private const val KEY_CLOSE_SETTING_TIMES = "close_lbs_match_setting_times"

    private val prefs
        get() = AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var closeLbsMatchSettingTimes: Int
        get() = prefs.getInt(KEY_CLOSE_SETTING_TIMES, 0)
        set(value) = prefs.edit().putInt(KEY_CLOSE_SETTING_TIMES, value).apply()
}
