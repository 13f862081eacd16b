package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.imchat.report.IMReportMsgListActivity

/** The report list's back button: leaves without taking the pending selection (onDestroy clears it). */
class ReportClearListener(private val activity: IMReportMsgListActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        LogFacade.info("im_report-info", "cancel report selection")
        activity.finish()
    }
}
