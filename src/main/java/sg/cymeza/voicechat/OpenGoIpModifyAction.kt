/*
 * Acts as a preference click callback: a non-Preference argument fails the cast, otherwise the
 * settings fragment swaps in GoIPModifyFragment and Unit is returned.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment
import sg.dalvadex.live.debugtool.view.GoIPModifyFragment

/**
 * 打开 GoIP 修改页面
 */
class OpenGoIpModifyAction(
    val settingFragment: BaseSettingFragment
) : (Any?) -> Any? {

    override fun invoke(it: Any?): Any? {
        it as Preference
        settingFragment.replaceFragment(GoIPModifyFragment())
        return Unit
    }
}
