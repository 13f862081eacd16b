/*
 * Adds a debug settings section for gift options, holding a single switch stored under
 * send_blast_baggage_batch_enable. The list is built once per section, and every getSettingItems
 * call returns that same instance.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

internal class GiftSettingsSection(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {

    override fun getTitle(): String {
        return "礼物相关"
    }

    private val settingItems: ArrayList<ToggleItem> = ArrayListFactory.createList(
            PreferenceFactory.createSwitchPreference(
                title = "爆屏包裹（type=1/3/18）是否允许批量赠送",
                key = "send_blast_baggage_batch_enable",
                summary = "打开后会影响批量数选择逻辑以及爆屏包裹批量送的动效"
            )
        )

    override fun getSettingItems(): ArrayList<ToggleItem> = settingItems

}
