package sg.cymeza.voicechat

/** Switches and overrides set from the debug tools, kept in the global preferences. */
object FeatureSwitches : TypeDelegationPrefs({ PrefsProvider.global() }, null) {
    /** 1 enables the GL out-of-memory catch, -1 disables it, 0 is unset. */
    var glOomCatch: Int by PrefKey("debug_gl_oom_catch", 0)
    var stopLoadingImageWhenScrollDev: Boolean by PrefKey("debug_stop_loading_image_when_scroll", false)
    var sexyCountDownTime: Long by PrefKey("debug_sexy_count_down_time", -1L)
    var debugStatMonitor: Boolean by PrefKey("debug_stat_monitor", false)
    var debugStatFcmBootReportOpt: Int by PrefKey("debug_stat_fcm_boot_report_opt", 0)
    var enableMediaHls: Boolean by PrefKey("debug_enable_media_hls", false)
    var enableFileSyncAutoStart: Boolean by PrefKey("debug_enable_file_sync_auto_start", false)
    var enableForceShowCreateRoomFragment: Boolean by PrefKey("debug_force_show_create_room_fragment", false)
    var registerTimeForRecommend: String by PrefKey("debug_register_time_for_recommend", "")
    var deviceTypeForPrice: String by PrefKey("debug_device_type_for_price", "")
    var keyboardLanguageForRecommend: String by PrefKey("debug_keyboard_language_for_recommend", "")
    var languageForRecommend: String by PrefKey("debug_language_for_recommend", "")
    var sayHiCacheDebugMaxDay: Int by PrefKey("debug_say_hi_cache_max_day", 0)
    var sayHiCacheDebugMaxCount: Int by PrefKey("debug_say_hi_cache_max_count", 0)

    /** Where the floating debug menu sits: docked left or right, and its y position in px. */
    var stateIsAlignLeft: Boolean by PrefKey("debug_menu_align_left", false)
    var stateLocationY: Int by PrefKey("debug_menu_location_y", 0)

    var passMsgEnabled: Boolean
        get() = stateIsAlignLeft
        set(value) {
            stateIsAlignLeft = value
        }

    var locationEnabled: Int
        get() = stateLocationY
        set(value) {
            stateLocationY = value
        }
}
