package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

internal class GiftSettingsSection(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {

    override fun getTitle(): String {
        return "礼物相关"
    }

    /**
     * A single debug switch; its key is the name the setting is stored under.
     */
    override val settingItems: ArrayList<ToggleItem> = createList(
            createDefaultSwitchPreference(
                title = "爆屏包裹（type=1/3/18）是否允许批量赠送",
                key = "send_blast_baggage_batch_enable",
                description = "打开后会影响批量数选择逻辑以及爆屏包裹批量送的动效"
            )
        )

}
