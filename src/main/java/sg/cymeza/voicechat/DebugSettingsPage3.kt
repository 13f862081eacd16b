// Some handlers are raw Java Function types; they are cast to the typed callbacks.
@file:Suppress("UNCHECKED_CAST")

package sg.cymeza.voicechat

import sg.cymeza.voicechat.debug.R
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment
import sg.dalvadex.live.debugtool.view.DeviceInfoActivity

class DebugSettingsPage3(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    /**
     * Unlike the device info entry below, this has no fallback, so an exception from
     * NewResourceUtils propagates.
     */
    override fun getTitle(): String {
            return NewResourceUtils.getString(R.string.alb)
        }

    /**
     * Built once when the page is constructed, so titles are resolved then, and getSettingItems
     * returns this same list instance every time.
     */
    private val settingItems: ArrayList<PreferenceEntry> =
        ListUtils4.arrayListOf(
            PreferenceFactory.createActivityPreference(
                DeviceInfoActivity::class.java,
                try {
                    // If NewResourceUtils throws here, the same string id is resolved through
                    // ResourceUtils instead.
                    NewResourceUtils.getString(R.string.ams)
                } catch (e: Exception) {
                    ResourceUtils.getString(R.string.ams)
                }
            ),
            PreferenceFactory.createLazyKeySwitchPreference(
                "是否强制可修改性别",
                summary = "无视限制修改性别，不需杀进程，直接返回个人页修改即可",
                key = GenderForceChangeableKeyProvider()
            ).apply {
                // Each visibility change of the gender switch is delivered to the
                // BooleanLogInvoker instance created here.
                onVisibleChange = BooleanLogInvoker() as (Boolean) -> Unit
            },
        )

    override fun getSettingItems(): ArrayList<PreferenceEntry> = settingItems
}
