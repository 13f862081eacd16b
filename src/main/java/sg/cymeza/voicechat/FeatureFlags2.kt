package sg.cymeza.voicechat

/** Debug-tool overrides and histories, kept in the global preferences. */
object FeatureFlags2 : TypeDelegationPrefs({ PrefsProvider.global() }, null) {
    /** The boot stat init delay as typed in the debug tools; read back as a number by [debugStatBootInitDelay]. */
    var debugStatBootInitDelayConfig: String by PrefKey("debug_stat_boot_init_delay", "")

    /** 0 when no delay is set or the stored text is not a number. */
    val debugStatBootInitDelay: Int
        get() = debugStatBootInitDelayConfig.trim().toIntOrNull() ?: 0

    var shutDownMedialog: Boolean by PrefKey("debug_shut_down_media_log", false)
    var debugMediaLogLevel: Int by PrefKey("debug_media_log_level", 0)

    /** 1 forces paid IM on, 2 forces it off, anything else follows the server setting. */
    var paidImDebugSwitch: Int by PrefKey("debug_paid_im_switch", 0)

    var hideDebugEntrance: Boolean by PrefKey("debug_hide_debug_entrance", false)
    var eyeMatchMode: Int by PrefKey("debug_eye_match_mode", 0)

    /** JSON lists of the debug settings and tools opened last. */
    var historyPreference: String by PrefKey("debug_history_preference", "")
    var debugToolsHistory: String by PrefKey("debug_tools_history", "")
}
