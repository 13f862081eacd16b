/*
 * Submits the number typed into a dialog's input field to the global service. Blank or non-numeric
 * input, including the string "null" when there is no input view, submits 0; a missing service or
 * a failing call is ignored.
 */
package sg.cymeza.voicechat

import sg.cymeza.voicechat.core.base.CommonDialog
import sg.cymeza.voicechat.core.base.IBaseDialog

class DialogInputListener : IBaseDialog.ActionListener {
    override fun onAction(dialog: CommonDialog, dialogAction: IBaseDialog.DialogAction) {
        val inputView = dialog.getInputView()
        val input = inputView?.text?.let { StringUtils2.trim(it) }
        // Falls back to 0 when the input is not a number
        val number = AppLogger3.parseIntOrDefault(0, "$input")
        val yYTimService = ServiceGlobals.yyService ?: return
        try {
            yYTimService.submitNumber(number)
        } catch (unused: Exception) {
        }
    }
}
