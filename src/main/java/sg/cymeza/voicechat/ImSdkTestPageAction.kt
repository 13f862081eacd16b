package sg.cymeza.voicechat

import android.content.Intent
import androidx.preference.Preference
import sg.dalvadex.live.debugtool.setting.view.BaseSettingFragment

/**
 * "IMSDK Test Page": kind 0 opens the IM SDK debug screen. Like the debug tools themselves it is
 * looked up by name, and nothing happens when the build holds no such screen.
 */
class ImSdkTestPageAction(private val fragment: BaseSettingFragment, private val kind: Int) : (Preference) -> Unit {
    override fun invoke(preference: Preference) {
        if (kind != 0) return
        val context = fragment.context ?: return
        try {
            val activityClass = Class.forName("sg.dalvadex.live.debugtool.imsdk.ImSdkDebugActivity")
            fragment.startActivity(Intent(context, activityClass))
        } catch (ignored: ClassNotFoundException) {
        }
    }
}
