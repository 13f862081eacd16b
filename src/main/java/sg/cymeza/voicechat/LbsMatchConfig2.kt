/*
 * Holds two per-user daily counters, both starting at zero, backed by global and user prefs
 * providers.
 */
package sg.cymeza.voicechat

object LbsMatchConfig2 : TypeDelegationPrefs({ PrefsProvider.global() }, { PrefsProvider.user() }) {
    // 关闭地理位置匹配设置，累计次数
    var closeLbsMatchSettingTimes by DailyUserPrefKey("close_lbs_match_setting_daily_times", 0)

    // 显示 '通知' 选项的时候，累计次数
    var showLbsMatchNotifyTimes by DailyUserPrefKey("show_lbs_match_notify_daily_times", 0)
}
