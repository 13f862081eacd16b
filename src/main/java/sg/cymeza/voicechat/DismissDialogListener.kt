/*
 * Closes the dialog whenever any action is reported, whichever action it was.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog

class DismissDialogListener : IBaseDialog.ActionListener {
    override fun onAction(iBaseDialog: CommonDialog, action: IBaseDialog.DialogAction) {
        iBaseDialog.dismiss()
    }
}
