/*
 * Any dialog action, whatever its kind, opens this app's system settings page using the context
 * from AppUtils.getContext2.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog

class DialogActionHandler : IBaseDialog.ActionListener {
    override fun onAction(dialog: CommonDialog, action: IBaseDialog.DialogAction) {
        PermissionHelper3.openAppSettings(AppUtils.getContext2())
    }
}
