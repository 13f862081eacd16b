package sg.cymeza.voicechat

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.preference.Preference

/** Opens the system settings page of this app from the debug tools. */
class SettingsNavigateAction(private val page: DebugSettingsPage2) : (Preference) -> Unit {
    override fun invoke(preference: Preference) {
        val context = page.fragment.context ?: return
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        page.fragment.startActivity(intent)
    }
}
