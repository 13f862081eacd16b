package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment
import sg.dalvadex.live.debugtool.view.CacheCleanManagerActivity
import sg.dalvadex.live.debugtool.view.CacheCleanOldToolsActivity

/** Cache group of the debug tools: opens the cache clean tools, the new and the old. */
class CacheClearPage(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    private val items: ArrayList<PreferenceEntry> = arrayListOf(
        PreferenceFactory.createActivityPreference(CacheCleanManagerActivity::class.java, "Cache clean tools"),
        PreferenceFactory.createActivityPreference(CacheCleanOldToolsActivity::class.java, "Cache clean tools (old)"),
    )

    override fun getTitle(): String = "Cache"

    override fun getSettingItems(): ArrayList<PreferenceEntry> = items
}
