package sg.cymeza.voicechat

import android.content.Intent
import androidx.preference.Preference

/** Click on a debug-settings row that opens the activity [target]. */
class PreferenceClickListener(private val target: Class<*>) : (Preference) -> Unit {
    override fun invoke(preference: Preference) {
        val context = preference.context
        context.startActivity(Intent(context, target))
    }
}
