package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

/**
 * Click on a text row of a debug settings page: the row's title goes to the history. Returns
 * false so that the edit dialog still opens.
 */
class EditTextPreferenceClickListener(val fragment: BaseSettingFragment, val item: PreferenceEntry) :
    Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        BaseSettingFragment.saveHistory(item.prefTitle)
        LogFacade.info("BaseSettingFragment", "CLICK EditTextPreferenceItem")
        return false
    }
}
