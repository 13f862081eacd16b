package sg.cymeza.voicechat

import androidx.preference.Preference

/**
 * "Trigger now" row of the attribution page: counts one trigger and reports the stored Google S2S
 * attribution as received at once, the way a fetched one is reported.
 */
class GoogleS2sTriggerClickListener : (Preference) -> Unit {
    override fun invoke(preference: Preference) {
        SettingsStore.instance.googleS2STriggerCount = SettingsStore.instance.googleS2STriggerCount + 1
        DeepLinkUtil.reportAttributionReceived("GoogleS2S", SettingsStore.instance.googleS2sData)
    }
}
