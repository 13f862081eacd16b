package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.imchat.report.IMReportMsgListActivity

/** Clicks of the report list screen; kind 1 is the confirm button, which keeps the pending selection and closes the list. */
class ClickListener2(private val activity: IMReportMsgListActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                LogFacade.info("im_report-info", "confirm report messages ${MessageCache.pendingMessages.size}")
                MessageCache.moveMessages()
                activity.finish()
            }
        }
    }
}
