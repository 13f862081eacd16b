package sg.cymeza.voicechat

import android.content.Context
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment

/**
 * The camera permission dialog's positive action: dismisses the dialog and opens the app settings.
 * The capture fragment starts the camera on its next resume once the permission is held.
 */
class CaptureDialogListener(
    val first: Any?,
    val second: Any?
) : IBaseDialog.ActionListener {

    override fun onAction(
        dialog: CommonDialog,
        action: IBaseDialog.DialogAction
    ) {
        // first must be a Context and second the capture fragment, or the casts throw.
        val context = first as Context
        second as EyeMatchCaptureFragment
        dialog.dismiss()
        PermissionSettings.openAppSettings(context)
    }
}
