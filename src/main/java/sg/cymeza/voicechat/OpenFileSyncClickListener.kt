/*
 * A preference click handler, usable as a function, that opens FileSyncActivity through the given
 * settings screen and ignores the preference.
 */
package sg.cymeza.voicechat

import androidx.preference.Preference
import sg.dalvadex.live.filesync.FileSyncActivity

class OpenFileSyncClickListener(private val target: DevOptionsSettings):
    Function1<Preference, Unit> {
    override fun invoke(it: Preference) {
        target.startActivityOf(FileSyncActivity::class.java)
    }
}
