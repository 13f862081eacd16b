package sg.dalvadex.live.match.eye.setting

import android.content.Context
import androidx.fragment.app.FragmentManager
import sg.cymeza.voicechat.AppContext2
import sg.cymeza.voicechat.CommonAlertBuilder
import sg.cymeza.voicechat.R
import sg.ixvalin.live.uidesign.dialog.alert.CommonAlertDialog

/** Tells a user removed from eye matching by the blacklist that matching is closed to them; one button closes it. */
class EyeBanWarningDialog {
    fun show(manager: FragmentManager) {
        val context: Context = AppContext2.getContext()
        val builder = CommonAlertBuilder()
        builder.setTitle(context.getString(R.string.eye_match_ban_title))
        builder.setDescription(context.getString(R.string.eye_match_ban_desc))
        builder.addButton(context, 1, context.getString(R.string.eye_match_ban_ok), null)
        builder.build().show(manager, CommonAlertDialog.TAG)
    }
}
