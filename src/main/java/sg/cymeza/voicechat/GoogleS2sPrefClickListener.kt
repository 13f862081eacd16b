/*
 * On a preference click, marks the Google S2S data as fetched in the launch_pref store, then
 * clears the stored data and both counters.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference

class GoogleS2sPrefClickListener : (Preference) -> Unit {
    override fun invoke(preference: Preference) {
        PrefsHelper.savePref(
            true,
            "launch_pref",
            "google_s2s_data_fetched"
        )
        SettingsStore.instance.googleS2sData = ""
        SettingsStore.instance.googleS2SRequestCount = 0
        SettingsStore.instance.googleS2STriggerCount = 0
    }
}
