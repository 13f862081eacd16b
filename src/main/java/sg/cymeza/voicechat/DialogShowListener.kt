package sg.cymeza.voicechat

import android.content.DialogInterface
import android.view.WindowManager

/**
 * Once the dialog is shown, its window takes focus again: on long screens it is shown not
 * focusable so the system bars keep their state, and the flag is cleared here.
 */
class DialogShowListener(private val holder: DialogHolder2) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        holder.dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
}
