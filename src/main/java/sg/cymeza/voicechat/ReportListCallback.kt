/*
 * Reacts to a received message count by logging it and enabling the description text only when the
 * count is above zero.
 */
package sg.cymeza.voicechat

import sg.dalvadex.live.imchat.report.IMReportMsgListActivity

class ReportListCallback(val activity: IMReportMsgListActivity) : Function1<Int, Unit> {
    override fun invoke(messageCount: Int) {
        LogFacade.info("im_report-info", "has receive message ${messageCount}");
        
        activity.toolbarBinding.descText.isEnabled = messageCount > 0;
    }
}
