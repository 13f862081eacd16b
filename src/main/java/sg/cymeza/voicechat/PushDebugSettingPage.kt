/*
 * Provides the push debug settings page: a title plus a fixed list of entries built once when the
 * page is created. One entry opens PushDebugActivity. The rest are list and switch entries stored
 * in the dev_options shared preferences under keys for mocked push title, content, dialog style, a
 * dark-mode experiment value and a dark-style text flag.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.debug.R
import sg.dalvadex.live.debugtool.push.PushDebugActivity
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

class PushDebugSettingPage(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {

    /**
     * Each list entry takes its shown labels from entriesRes and its stored values from
     * entryValuesRes, paired as bd/be, bb/bc and b5/b6. Both switches default to off.
     */
    private val settingItems: ArrayList<PreferenceEntry> =
        ListUtils4.arrayListOf(
            PreferenceFactory.createActivityPreference(
                PushDebugActivity::class.java,
                "push 新版debug工具"
            ),

            PreferenceFactory.createListPreference(
                "push标题调试", entriesRes = R.array.bd, entryValuesRes = R.array.be,
                dialogTitle = "push标题调试", sharedPrefsName = "dev_options", key = "mock_push_title"
            ),

            PreferenceFactory.createListPreference(
                "push正文调试", entriesRes = R.array.bb, entryValuesRes = R.array.bc,
                dialogTitle = "push正文调试", sharedPrefsName = "dev_options", key = "mock_push_content"
            ),

            PreferenceFactory.createSwitchPreference(
                "模拟弹窗样式push", key = "mock_dialog_push",
                sharedPrefsName = "dev_options", defaultChecked = false
            ),
            PreferenceFactory.createListPreference(
                "暗黑模式实验调试", entriesRes = R.array.b5, entryValuesRes = R.array.b6,
                dialogTitle = "暗黑模式实验调试", sharedPrefsName = "dev_options", key = "mock_push_night_dark_mode_exp"
            ),
            PreferenceFactory.createSwitchPreference(
                "push文案添加是否暗黑模式新样式的文案", key = "mock_show_night_dark_style_flag",
                sharedPrefsName = "dev_options", defaultChecked = false
            ),
        )

    /**
     * Returns the same list instance on every call, so any change a caller makes stays for this
     * page.
     */
    override fun getSettingItems(): ArrayList<PreferenceEntry> {
        return settingItems
    }

    override fun getTitle(): String {
        return "push相关"
    }
}
