package sg.cymeza.voicechat

import android.content.Context
import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog
import sg.dalvadex.live.match.eye.setting.EyeMatchCaptureFragment

/**
 * Shared listener:
 * 1. As a dialog action listener it dismisses the dialog, opens the app settings and flags the capture fragment.
 * 2. As a producer it hands the given items to the presenter's view.
 */
class CaptureDialogListener(
    val first: Any?,
    val second: Any?
) : PermissionHelper3.Producer<Any?>, IBaseDialog.OnActionListener {
    /**
     * In producer use, first must be the presenter and second the items; any other types throw
     * ClassCastException.
     */
    override fun produce(): Any? {
        val presenter = first as ListPresenter<Any>
        val items = second as Iterable<Any>
        presenter.view.addAll(items)
        return null
    }

    override fun onAction(
        dialog: CommonDialog,
        action: IBaseDialog.DialogAction
    ) {
        // In dialog use, first must be a Context and second the capture fragment; the flag is set
        // only after settings are opened.
        val context = first as Context
        val fragment = second as EyeMatchCaptureFragment
        dialog.dismiss()
        PermissionSettings.openAppSettings(context)
        fragment.openedAppSettings = true
    }

}
