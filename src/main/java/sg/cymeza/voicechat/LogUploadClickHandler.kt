/*
 * Preference click handler that asks the settings navigator to open the log file upload screen,
 * whichever preference was clicked.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.dalvadex.live.debugtool.view.LogFileUploadActivity

internal class LogUploadClickHandler(private val navigator: DevOptionsSettings) : (Preference) -> Unit {
    override fun invoke(preference: Preference) {
        navigator.startActivityOf(LogFileUploadActivity::class.java)
    }
}
