package sg.cymeza.voicechat

import android.content.SharedPreferences

/** Per-user PK settings, kept in the "name_pk_prefs" store. */
@Suppress("UNCHECKED_CAST")
object LiveSettingsStore : TypeDelegationPrefs(SettingsSupplier3(2) as () -> SharedPreferences, ValueSupplier5(4) as () -> String) {

    /**
     * How often the PK guide dialog has been shown to this user; stored under
     * "pk_guide_total_count" followed by the uid, 0 until first shown.
     */
    var pkGuideTotalCount: Int by UserPrefKey("pk_guide_total_count", 0)
}
