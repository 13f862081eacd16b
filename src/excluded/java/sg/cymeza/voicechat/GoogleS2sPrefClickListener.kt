package sg.cymeza.voicechat

import androidx.preference.Preference

class GoogleS2sPrefClickListener : (Preference) -> Unit {
    override fun invoke(preference: Preference) {
        // Marks the fetch flag true, then clears stored data and zeroes both counters.
        PrefsHelper.savePref(
            true,
            "launch_pref",
            "google_s2s_data_fetched"
        )
        with(SettingsStore.instance) { GOOGLE_S2S_DATA.setValue("", value[8]) }
        with(SettingsStore.instance) { GOOGLE_S2S_REQUEST_COUNT.setValue(0, value[10]) }
        with(SettingsStore.instance) { GOOGLE_S2S_TRIGGER_COUNT.setValue(0, value[9]) }
    }
}
