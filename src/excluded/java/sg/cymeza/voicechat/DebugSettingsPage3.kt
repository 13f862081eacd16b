package sg.cymeza.voicechat

import sg.cymeza.voicechat.debug.R
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment
import sg.dalvadex.live.debugtool.view.DeviceInfoActivity

class DebugSettingsPage3(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    override val title: String
        get() {
            return NewResourceUtils.getString(R.string.alb)
        }

    /**
     * Entries appear in list order: the device info screen first, then the forced gender-change
     * switch.
     */
    override val settingItems: ArrayList<PreferenceEntry> =
        ListUtils4.arrayListOf(
            PreferenceFactory.createActivityPreference(
                DeviceInfoActivity::class.java,
                try {
                    NewResourceUtils.getString(R.string.ams)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.ams)
                }
            ),
            PreferenceFactory.createKeyedSwitchPreference(
                "是否强制可修改性别",
                "无视限制修改性别，不需杀进程，直接返回个人页修改即可",
                GenderForceChangeableKeyProvider()
            ).apply {
                // BooleanLogInvoker runs after each change of this switch.
                afterPreferenceChange = BooleanLogInvoker()
            },
        )
}
