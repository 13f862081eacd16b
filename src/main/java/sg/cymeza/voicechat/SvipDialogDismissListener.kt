package sg.cymeza.voicechat

import android.content.DialogInterface

/** Drops SvipManager's reference to its status dialog once that dialog is dismissed. */
class SvipDialogDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        SvipManager.statusDialog = null
    }
}
