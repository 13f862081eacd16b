package sg.dalvadex.live.match.eye.setting

import android.content.Context
import androidx.fragment.app.FragmentManager
import sg.cymeza.voicechat.Action3
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.CommonAlertBuilder
import sg.cymeza.voicechat.R
import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog

/**
 * Asked before the eyes are taken again: starting opens the capture page (page 1 of
 * EyeMatchSettingActivity, kept on the back stack), which counts down and captures the new eyes.
 */
class EyeMatchCountdownDialog {
    fun show(manager: FragmentManager) {
        val context: Context = AppContext2.getContext()
        val builder = CommonAlertBuilder()
        builder.setTitle(context.getString(R.string.eye_match_update_eyes_title))
        builder.setDescription(context.getString(R.string.eye_match_update_eyes_desc))
        builder.addButton(context, 1, context.getString(R.string.eye_match_update_eyes_start), Action3 {
            (AppContext2.getCurrentActivity() as? EyeMatchSettingActivity)?.showPage(1, true)
        })
        builder.addButton(context, 2, context.getString(R.string.eye_match_update_eyes_cancel), null)
        builder.build().show(manager, CommonAlertDialog.TAG)
    }
}
