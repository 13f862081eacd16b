package sg.cymeza.voicechat

import androidx.preference.Preference

/**
 * The "report to the test address" switch of the statistics page: statistics and the debug log
 * follow it, and the row's summary tells which address is used now.
 */
class PostPublishDebugListener(private val group: StatsSettingGroup, private val toggle: ToggleItem) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        ChatSettingsHolder.flag = enabled
        DebugLog.enabled = enabled
        group.findPreference<Preference>(toggle.uuid)?.summary =
            if (ChatSettingsHolder.isActive()) "当前打点上报：测试地址" else "当前打点上报：正式地址"
    }
}
