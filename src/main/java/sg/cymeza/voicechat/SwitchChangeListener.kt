package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.report.IMChatReportFragment

/**
 * Footer switch of the report-reason list: its state is kept in reportSent, which the report
 * button passes on as "im_report_block_user".
 */
class SwitchChangeListener(private val fragment: IMChatReportFragment) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        fragment.reportSent = checked
    }
}
