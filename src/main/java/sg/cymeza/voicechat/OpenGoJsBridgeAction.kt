/*
 * A preference click action that switches the settings screen to a GoJsBridgeFragment through the
 * owning BaseSettingFragment's replaceFragment.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment
import sg.dalvadex.live.debugtool.view.GoJsBridgeFragment

class OpenGoJsBridgeAction(private val settingFragment: BaseSettingFragment) : (Preference) -> Unit {
    override fun invoke(preference: Preference) {
        settingFragment.replaceFragment(GoJsBridgeFragment())
    }
}
