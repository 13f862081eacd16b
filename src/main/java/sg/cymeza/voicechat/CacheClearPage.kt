package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment
import sg.dalvadex.live.debugtool.view.CacheCleanManagerActivity

/** Cache group of the debug tools: opens the cache clean tools. */
class CacheClearPage(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    private val items: ArrayList<PreferenceEntry> = arrayListOf(
        PreferenceFactory.createActivityPreference(CacheCleanManagerActivity::class.java, "Cache clean tools"),
    )

    override fun getTitle(): String = "Cache"

    override fun getSettingItems(): ArrayList<PreferenceEntry> = items
}
