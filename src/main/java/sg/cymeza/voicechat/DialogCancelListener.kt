package sg.cymeza.voicechat

import android.content.DialogInterface

/**
 * Cancels [owner] when the dialog is cancelled.
 */
class DialogCancelListener(val owner: DialogOwner) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        // Any cancel of the dialog, such as back press or an outside touch, cancels the owner.
        owner.cancel()
    }
}
