package sg.cymeza.voicechat

import androidx.preference.Preference

/**
 * "IM aggregation: add or remove the aggregate account": each click flips the stored switch of
 * the developer options and tells which state it is in now.
 */
class ImAggregateToggleHandler(private val page: DevSettingsPage) : (Preference) -> Unit {
    override fun invoke(preference: Preference) {
        val prefs = PrefsProvider.getPreferences("dev_options")
        val added = !prefs.getBoolean("im_aggregate_account_added", false)
        prefs.edit().putBoolean("im_aggregate_account_added", added).apply()
        preference.summary = if (added) "added" else "removed"
        ToastUtils.showToast(0, if (added) "added" else "removed")
    }
}
