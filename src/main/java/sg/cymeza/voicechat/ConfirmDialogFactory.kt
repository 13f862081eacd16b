package sg.cymeza.voicechat

import android.app.Activity
import android.app.AlertDialog

/** Shows a message with a cancel and a confirm button; each button runs its action once and closes the dialog. */
object ConfirmDialogFactory {
    @JvmStatic
    fun createConfirmDialog(
        activity: Activity,
        tag: String,
        message: String,
        onCancel: (() -> Any?)?,
        onConfirm: (() -> Any?)?
    ): AlertDialog? {
        if (activity.isFinishing || activity.isDestroyed) {
            LogFacade.warn("ConfirmDialogFactory", "$tag: activity is finishing, dialog not shown")
            return null
        }
        LogFacade.info("ConfirmDialogFactory", "show $tag")
        return AlertDialog.Builder(activity)
            .setMessage(message)
            .setNegativeButton(android.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                onCancel?.invoke()
            }
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                onConfirm?.invoke()
            }
            .show()
    }
}
