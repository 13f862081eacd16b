package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

/** Home page group of the debug tools: whether the debug entrance is hidden. */
class HomePageDebugSettings(fragment: BaseSettingFragment) : BaseSettingItem(fragment) {
    private val items: ArrayList<PreferenceEntry> = arrayListOf(
        ToggleItem("Hide debug entrance", null).apply {
            onEnabledChange = { FeatureFlags2.hideDebugEntrance = it }
            enabledProvider = { FeatureFlags2.hideDebugEntrance }
        },
    )

    override fun getTitle(): String = "Home page"

    override fun getSettingItems(): ArrayList<PreferenceEntry> = items
}
