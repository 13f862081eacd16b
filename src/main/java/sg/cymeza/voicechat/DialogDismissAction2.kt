/*
 * A dialog action listener that opens the app's settings screen for the given activity, whatever
 * action the dialog reports.
 */
package sg.cymeza.voicechat

import androidx.fragment.app.FragmentActivity

import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog

class DialogDismissAction2(val fragment: FragmentActivity?) : IBaseDialog.ActionListener {
    override fun onAction(dialog: CommonDialog, action: IBaseDialog.DialogAction) {
        PermissionHelper3.openAppSettings(fragment)
    }
}
