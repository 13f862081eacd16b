/*
 * Opens the report edit screen when a report reason is clicked. It reads the reason text from the
 * adapter's root view, maps that text to a code and adds an IMReportEditFragment to the back stack
 * carrying the code, the text and the block flag.
 */
package sg.cymeza.voicechat

import android.os.Bundle
import android.view.View
import android.widget.TextView
import sg.cymeza.voicechat.imchat.R
import sg.dalvadex.live.imchat.report.IMChatReportFragment
import sg.dalvadex.live.imchat.report.IMReportEditFragment

class ReportReasonClickListener(
    private val urlGifId: IMChatReportFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        val report_fragment = urlGifId
        val adapter = report_fragment.reasonAdapter ?: return
        val root_view = adapter.rootView ?: return
        val ui_reason = root_view.findViewById<TextView>(R.id.itemReportReason)
        val text = ui_reason?.text?.toString()
        // Text missing from the view or absent from reasonCodes falls back to code 8.
        val code = text?.let { adapter.reasonCodes[it] } ?: 8
        val reason = Pair(code, text)
        val activity = report_fragment.activity
        val transaction_begin = activity?.supportFragmentManager?.beginTransaction()
        val block_user = report_fragment.reportSent
        var fragment_report = report_fragment.activity?.supportFragmentManager?.findFragmentByTag(IMReportEditFragment::class.java.getName())
        // A fragment found by tag is reused as it is, keeping its earlier arguments rather than
        // this click's reason.
        if (fragment_report != null && fragment_report is IMReportEditFragment) {
            LogFacade.debug("im_report-info", "instance reuse")
        } else {
            fragment_report = IMReportEditFragment()
            val b = Bundle()
            b.putInt("im_report_key", reason.first)
            b.putString("im_report_content", reason.second ?: "")
            b.putBoolean("im_report_block_user", block_user)
            fragment_report.arguments = b
        }
        // With no activity the transaction is null and nothing is committed.
        if (!fragment_report.isAdded) {
            transaction_begin?.add(R.id.imReportInput, fragment_report, IMReportEditFragment::class.java.getName())
            transaction_begin?.addToBackStack(null)
            transaction_begin?.commit()
        }
    }
}
