/*
 * Opens the custom location debug screen on a preference click by asking the given
 * DevOptionsSettingList to start CustomLocationActivity.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.dalvadex.live.debugtool.view.CustomLocationActivity

internal class CustomLocationClickListener(private val navigator: DevOptionsSettingList) : Function1<Preference, Unit> {
    override operator fun invoke(pref: Preference) {
        navigator.startActivityOf(CustomLocationActivity::class.java)
    }
}
