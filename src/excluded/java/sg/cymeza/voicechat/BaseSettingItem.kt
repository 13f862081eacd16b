package sg.cymeza.voicechat

import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

/** One titled group of rows on a debug settings page; the page calls [onSetup] once it is created. */
abstract class BaseSettingItem(val fragment: BaseSettingFragment) {
    abstract fun getTitle(): String?

    abstract fun getSettingItems(): ArrayList<out PreferenceEntry>

    open fun onSetup() {
    }
}
