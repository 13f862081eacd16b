package sg.cymeza.voicechat

import sg.dalvadex.live.component.usercard.view.ImpeachReportDialog
import sg.dalvadex.live.component.usercard.view.ImpeachReporter

/** The user-card report dialog's chosen reason: submits the report; an avatar report (4) carries the head image url. */
class ReportDialogCallback(private val reporter: ImpeachReporter) : ImpeachReportDialog.ImpeachReason2 {
    fun onReasonChosen(reason: Int) {
        val picUrl = if (reason == 4) reporter.targetUser?.getDisplayHeadUrl(false) else null
        reporter.submitImpeach(reason, picUrl)
    }
}
