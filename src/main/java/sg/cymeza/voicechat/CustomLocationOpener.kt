/*
 * Handles a preference click by opening CustomLocationActivity through the navigator; the clicked
 * preference is unused.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.dalvadex.live.debugtool.view.CustomLocationActivity

class CustomLocationOpener(
    val navigator: BaseSettingItem
) : (Preference) -> Unit {

    override fun invoke(it: Preference) {
        navigator.startActivityOf(CustomLocationActivity::class.java)
    }
}
