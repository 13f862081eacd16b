package sg.dalvadex.live.personal.second.profileedit.component

import sg.dalvadex.live.personal.primary.ProfileEditReport

/** Reports the voice item's edit click (item type 8) once the voice field passed its ban check. */
object VoiceEditStatHelper {
    fun dispatchVoiceNotifyState(editable: Boolean?) {
        if (editable == true) {
            ProfileEditReport.report(ProfileEditReport.ACTION_1, ProfileEditReport.ITEM_TYPE_8)
        }
    }
}
