package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

/**
 * Debug settings for statistics. The item list is built once in init, and every getSettingItems
 * call returns that same list instance.
 */
class StatsSettingGroup(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {

    private val items: ArrayList<PreferenceEntry>

    override fun getTitle(): String = "统计相关"

    override fun getSettingItems(): ArrayList<PreferenceEntry> {
        return items
    }

    init {
        items = arrayListOf(
                createPlainPreference("设置启动时延迟初始化统计sdk flag", "设置启动时延迟初始化统计sdk flag").apply {
                    defaultValue = ConfigValueSupplier3()
                    onPreferenceChange = SettingEnvHandler(1)
                    afterPreferenceChange = StatsInitFlagLogger()
                },
                createPlainPreference("设置启动时统计延迟初始化配置", null).apply {
                    onPreferenceChange = LaunchDelayChangeListener()
                    afterPreferenceChange = StatDelayConfigLogger()
                },
            createListenerPreference(
                "手动初始化统计SDK", null,
                PreferenceChangeHandler(1)
            ),
            createPlainPreference("设置统计fcm上报优化", null).apply {
                onPreferenceChange = SettingIntChangeHandler()
                afterPreferenceChange = PreferenceActionHandler(1)
            },
            ToggleItem(
                title = "统计内部监控开关",
                summary = "统计内部监控开关",
            ).apply {
                onPreferenceChange = FlagSetter()
                defaultValue = BooleanFlagProvider()
            },
            createListPreference(
                "Stat Nerv Channel", null,
                sg.cymeza.voicechat.debug.R.array.bt,
                sg.cymeza.voicechat.debug.R.array.bu,
                "Stat Nerv Channel",
                "app_status",
                "",
                false, ChannelKeyProvider()()),
            ToggleItem(
                title = try {
                    // If NewResourceUtils throws, the title falls back to ResourceUtils with the
                    // same resource id.
                    NewResourceUtils.getString(R.string.adg)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.adg)
                },
                summary = if (ChatSettingsHolder.isActive()) "当前打点上报：测试地址" else "当前打点上报：正式地址",
            ).apply {
                // The summary above is chosen once, at construction, from
                // ChatSettingsHolder.isActive(). The listener receives this toggle as well as the
                // enclosing group.
                val triggerListener = this
                onPreferenceChange = PostPublishDebugListener(this@StatsSettingGroup, triggerListener)
                defaultValue = InitializerFunction()
            }
        )
    }
}
