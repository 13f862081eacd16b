package sg.cymeza.voicechat

import android.content.Intent
import android.view.View
import sg.dalvadex.live.imchat.report.IMReportEditFragment
import sg.dalvadex.live.imchat.report.IMReportMsgListActivity

/**
 * Tap on the chat history row of the report page: opens the message list where the messages to
 * report are picked, for the reported user and the chat type of the report.
 */
class ReportSubmitListener(private val fragment: IMReportEditFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.activity ?: return
        val intent = Intent(context, IMReportMsgListActivity::class.java)
        intent.putExtra("report_user_info", fragment.reportedUser)
        // The chat type of the reported message; 0 when there is none.
        intent.putExtra("key_im_chat_type", (ImpeachReportSender.cachedMessage?.chatType ?: 0).toByte())
        context.startActivity(intent)
    }
}
