/*
 * Swaps a GoWebTestFragment into the given setting fragment when the preference is clicked.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment
import sg.dalvadex.live.debugtool.view.GoWebTestFragment

class GoWebTestClickListener(settingFragment: BaseSettingFragment) : (Preference) -> Unit {
    private val settingFragment: BaseSettingFragment

    init {
        this.settingFragment = settingFragment
    }

    override fun invoke(preference: Preference) {
        // Built anew on each click, so every click gets its own instance.
        val f: GoWebTestFragment = GoWebTestFragment()
        this.settingFragment.replaceFragment(f)
    }
}
