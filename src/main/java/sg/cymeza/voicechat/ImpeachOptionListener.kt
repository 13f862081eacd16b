package sg.cymeza.voicechat

import sg.dalvadex.live.component.usercard.view.ImpeachReportDialog

/** Maps the chosen row of the user-card report dialog back to its reason code and hands it to the dialog's reportOption. */
class ImpeachOptionListener(
    private val reasonCodes: List<Int>,
    private val dialog: ImpeachReportDialog,
) : IndexListener2 {
    override fun onIndexChanged(i: Int) {
        val reason = reasonCodes.getOrNull(i) ?: return
        (dialog.reportOption as? ReportDialogCallback)?.onReasonChosen(reason)
    }
}
