/*
 * Supplies a debug settings section titled for PK with a single switch, stored under the key
 * isQuickPk, whose summary describes a 30-second single PK round.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

class PkSettingsSection(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    private val sectionTitle = "Pk相关"

    /**
     * The list is built once, and the same instance is returned on every call.
     */
    private val settingItems: ArrayList<ToggleItem> = arrayListOf(
        PreferenceFactory.createSwitchPreference(
            title = "快速PK开关",
            summary = "打开后单局PK时间为30秒",
            key = "isQuickPk"
        )

    )

    override fun getTitle(): String {
        return sectionTitle
    }

    override fun getSettingItems(): ArrayList<ToggleItem> {
        return settingItems
    }
}
