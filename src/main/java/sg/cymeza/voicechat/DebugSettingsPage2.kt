// Some handlers are raw Java Function types; they are cast to the typed callbacks.
@file:Suppress("UNCHECKED_CAST")

package sg.cymeza.voicechat

import androidx.preference.Preference
import java.util.ArrayList

import sg.cymeza.voicechat.debug.R
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

// 调试工具中的一页设置项
class DebugSettingsPage2(fragment: BaseSettingFragment) :
    BaseSettingItem(fragment) {
    /**
     * Built once when the page is constructed. Entries appear in declaration order. Some handlers
     * receive the page itself and others receive the fragment. The language list runs
     * RestartMainLambda after a value is saved. The two switches default to false under the keys
     * "enable_biTool" and "disable_model_check", and the second is stored in the "dev_options"
     * preferences file.
     */
    private val items = arrayListOf(
        PreferenceFactory.createListPreference(
            title = "Switch Language",
            entriesRes = R.array.aw,
            entryValuesRes = R.array.by,
            key = "debug_tool_switch_locale_language"
        ).apply { onValueSaved = RestartMainLambda(fragment) },
        PreferenceFactory.createListenerPreference(title = R.string.custom_country_city.getNewString(),
            callback = CustomLocationOpener(this)),
        PreferenceFactory.createListenerPreference(title = R.string.aoh.getNewString(),
            callback = OpenGoIpModifyAction(fragment) as (Preference) -> Unit),
        CustomListPreference(
            R.string.ap0.getNewString(),
            entries = NewResourceUtils.getResources().getTextArray(R.array.bl),
            entryValues = NewResourceUtils.getResources().getTextArray(R.array.bm)
        ).apply {
            // Runs SettingEnvHandler(0) when the user picks an entry; entries and entryValues come
            // from two parallel arrays that must keep the same length and order.
            onValueChanged = SettingEnvHandler(0)
            // The summary text is produced on demand by the provider rather than fixed when the
            // list is built.
            summaryProvider = LazyValueProvider4(1) as () -> String?
        },
        PreferenceFactory.createListenerPreference(title = R.string.aoy.getNewString(),
            summary = R.string.aoz.getNewString(),
            callback = SettingsNavigateAction(this)),
        PreferenceFactory.createListenerPreference(title = R.string.aos.getNewString(),
            callback = SpKeyDebugDialogAction(this)),
        PreferenceFactory.createSwitchPreference(title = R.string.amv.getNewString(),
            defaultChecked = false, useIntFallback = false, key = "enable_biTool")
            .apply { onVisibleChange = PreferenceChangeHandler(0) as (Boolean) -> Unit },
        PreferenceFactory.createListenerPreference(title = R.string.apa.getNewString(),
            callback = GoWebTestClickListener(fragment)),
        PreferenceFactory.createListenerPreference(
            "一键模拟新设备", callback = PreferenceActionHandler(0) as (Preference) -> Unit
        ),
        PreferenceFactory.createSwitchPreference(
            "禁用模型完整性检查",
            summary = "默认下载模型后会检查模型md5与后台返回是否一致，不考虑时间次数限制",
            sharedPrefsName = "dev_options",
            defaultChecked = false,
            useIntFallback = false,
            key = "disable_model_check"
        ),
        PreferenceFactory.createListenerPreference(
            "IMSDK Test Page",
            callback = ImSdkTestPageAction(fragment, 0)
        )
    )

    /**
     * Resolved through getNewString on every call, so the title follows the current resources.
     */
    override fun getTitle(): String = R.string.am4.getNewString()

    /**
     * Returns the same list instance every time, not a copy, so a caller that changes it also
     * changes this page.
     */
    override fun getSettingItems(): ArrayList<PreferenceEntry> {
        return items
    }
}
