/*
 * Builds a debug settings section titled "归因相关" (attribution) with two click-action entries for
 * Google S2S. One clears its locally cached data and the other triggers it immediately.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

class AttributionSettingsPage(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    /**
     * The list is built once for each page instance, and getSettingItems returns this same list on
     * every call.
     */
    private val settingItems: ArrayList<PreferenceEntry> = arrayListOf(
        PreferenceFactory.createListenerPreference(
            "Google S2S 清除本地缓存数据",
            null,
            GoogleS2sPrefClickListener(),
        ),
        PreferenceFactory.createListenerPreference(
            "Google S2S 立即触发",
            null,
            GoogleS2sTriggerClickListener(),
        ),
    )

    override fun getTitle(): String = "归因相关"

    override fun getSettingItems(): ArrayList<PreferenceEntry> = settingItems
}
