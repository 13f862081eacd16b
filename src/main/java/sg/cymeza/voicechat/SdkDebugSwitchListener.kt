/*
 * Saves the switch state under setting_sdk_debug_open, then has the settings activity filter and
 * reload its settings. The adapter is notified last so the list redraws with the new data.
 */
package sg.cymeza.voicechat

import android.widget.CompoundButton
import com.common.settings.ui.AbDebugSettingActivity

class SdkDebugSwitchListener(val activity: AbDebugSettingActivity) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        SettingsPrefs.prefs.edit().putBoolean("setting_sdk_debug_open", isChecked)
            .apply()
        activity.filterSettings()
        activity.loadSettings()
        activity.listAdapter.notifyDataSetChanged()
    }
}
