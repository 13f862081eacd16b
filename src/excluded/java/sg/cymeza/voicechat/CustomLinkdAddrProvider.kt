package sg.cymeza.voicechat

import android.content.Context
import androidx.preference.Preference

class CustomLinkdAddrProvider(
    private val preferenceHost: LoginDebugSettings,
    private val source: NamedCallbackItem,
) : () -> Any? {
    override fun invoke(): Any? {
        val context: Context? = AppContext2.context
        val o = PrefsHelper.readPrefTyped(
            "app_status",
            "key_custom_linkd_addr",
            ""
        )
        // The stored value must be a String, or this cast throws before the summary is touched.
        val s = o as String
        val key: String = source.key
        val preference: Preference? = preferenceHost.findPreference(key)
        // The summary is updated only if a preference with the source key exists; the value is
        // returned either way.
        if (preference != null) {
            LoginDebugSettings.setAddressSummary(
                preference,
                s
            )
        }
        return s
    }
}
