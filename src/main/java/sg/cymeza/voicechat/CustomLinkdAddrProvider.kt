package sg.cymeza.voicechat

import android.content.Context
import androidx.preference.Preference

class CustomLinkdAddrProvider(
    private val preferenceHost: LoginDebugSettings,
    private val source: NamedCallbackItem,
) : () -> String {
    override fun invoke(): String {
        val context: Context? = AppContext2.context
        val o = PrefsHelper.readPrefTyped(
            "app_status",
            "key_custom_linkd_addr",
            ""
        )
        // The stored value must be a String, or this cast throws before the summary is touched.
        val s = o as String
        // Rows are keyed by their entry's uuid.
        val key: String = source.uuid
        val preference: Preference? = preferenceHost.findPreference(key)
        // The summary is updated only if a row for the source entry is shown; the value is
        // returned either way.
        if (preference != null) {
            with(LoginDebugSettings) {
                preference.setAddressSummary(s)
            }
        }
        return s
    }
}
