package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.report.IMChatReportFragment

/**
 * Runs when a report reason is picked: the report button, disabled when the view is created, is
 * enabled.
 */
class ReportEnableAction(private val fragment: IMChatReportFragment) : () -> Unit {
    override fun invoke() {
        fragment.binding?.container?.isEnabled = true
    }
}
