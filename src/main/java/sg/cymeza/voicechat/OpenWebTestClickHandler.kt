/*
 * Preference click handler that replaces the settings fragment's content with a new
 * GoWebTestFragment on every click.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment
import sg.dalvadex.live.debugtool.view.GoWebTestFragment

/**
 * 打开WebView测试页面
 */
class OpenWebTestClickHandler(val settingFragment: BaseSettingFragment) :
    Function1<Preference, Unit> {
    override fun invoke(preference: Preference) {
        settingFragment.replaceFragment(GoWebTestFragment())
    }
}
