/*
 * A preference action that resets rtAnchorMsgLastSendTime to 0, ignoring the preference it
 * receives.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference

class ResetPreferenceAction : (Preference) -> Unit {
    override fun invoke(it: Preference) {
        SettingsStore.instance.rtAnchorMsgLastSendTime = 0
    }
}
