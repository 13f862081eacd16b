// Some handlers are raw Java Function types; they are cast to the typed callbacks.
@file:Suppress("UNCHECKED_CAST")

package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.cymeza.voicechat.PreferenceFactory.createListPreference
import sg.cymeza.voicechat.PreferenceFactory.createListenerPreference
import sg.cymeza.voicechat.PreferenceFactory.createPlainPreference
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

/**
 * Debug settings group for statistics. Its preference list is built once in init and returned as
 * the same instance every time.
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
                    // The provider supplies the current value shown for this entry; the cast only
                    // gives the untyped handler a typed form.
                    valueProvider = ConfigValueSupplier3() as () -> String
                    onSuccess = SettingEnvHandler(1)
                    onError = StatsInitFlagLogger()
                },
                createPlainPreference("设置启动时统计延迟初始化配置", null).apply {
                    onSuccess = LaunchDelayChangeListener()
                    onError = StatDelayConfigLogger()
                },
            createListenerPreference(
                "手动初始化统计SDK", null,
                PreferenceChangeHandler(1) as (Preference) -> Unit
            ),
            createPlainPreference("设置统计fcm上报优化", null).apply {
                onSuccess = SettingIntChangeHandler()
                onError = PreferenceActionHandler(1) as (String) -> Unit
            },
            ToggleItem(
                name = "统计内部监控开关",
                title = "统计内部监控开关",
            ).apply {
                onEnabledChange = FlagSetter()
                enabledProvider = BooleanFlagProvider()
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
                name = try {
                    // Falls back to ResourceUtils when NewResourceUtils throws.
                    NewResourceUtils.getString(R.string.adg)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.adg)
                },
                title = if (ChatSettingsHolder.isActive()) "当前打点上报：测试地址" else "当前打点上报：正式地址",
            ).apply {
                val triggerListener = this
                // The listener gets both this group and the toggle item itself.
                onEnabledChange = PostPublishDebugListener(this@StatsSettingGroup, triggerListener)
                enabledProvider = InitializerFunction() as () -> Boolean
            }
        )
    }
}
