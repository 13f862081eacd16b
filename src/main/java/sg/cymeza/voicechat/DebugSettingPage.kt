/*
 * Debug settings page with an item list that starts empty and a title from resource a5k.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

class DebugSettingPage(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    private val settingItems: ArrayList<PreferenceEntry> = ArrayList<PreferenceEntry>()

    override fun getSettingItems(): ArrayList<PreferenceEntry> = settingItems

    override fun getTitle(): String {
        return try {
            NewResourceUtils.getString(R.string.a5k)
        } catch (e: Exception) {
            AppUtils.getString(R.string.a5k)
        }
    }
}
