package sg.cymeza.voicechat

/** Per-user prefs of the daily check-in popup: when it was last shown (0 until stored) and whether its push option shows (true until stored). */
object DailyCheckInSettings : AppStatusStorage() {
    var showTimePref: Long by UserPrefKey("daily_check_in_show_time", 0L)
    var showPushPref: Boolean by UserPrefKey("daily_check_in_show_push", true)
}
