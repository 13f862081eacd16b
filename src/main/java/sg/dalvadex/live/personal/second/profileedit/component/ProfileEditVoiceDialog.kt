package sg.dalvadex.live.personal.second.profileedit.component

import android.content.Context
import androidx.fragment.app.FragmentActivity
import sg.cymeza.voicechat.LogFacade
import sg.dalvadex.live.dialog.VoiceDialog

/**
 * The profile editor's voice intro recorder: a VoiceDialog on the editor's activity, opened only
 * while the voice field is editable (state 5 = blocked by its ban check).
 */
class ProfileEditVoiceDialog(
    private val context: Context,
    private val state: Int
) {
    fun show() {
        if (state == 5) {
            LogFacade.info("ProfileEditVoiceDialog", "show: voice field is blocked")
            return
        }
        val activity = context as? FragmentActivity
        if (activity == null) {
            LogFacade.warn("ProfileEditVoiceDialog", "show: context is not a FragmentActivity")
            return
        }
        VoiceDialog().show(activity.supportFragmentManager, null as ((String) -> Unit)?)
    }
}
