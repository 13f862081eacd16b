package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.imchat.report.IMReportEditFragment

/**
 * Tap on the report page outside the description input: the input gives up the focus and the soft
 * keyboard closes.
 */
class ReportBackListener(private val fragment: IMReportEditFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val input = fragment.binding?.reportReasonDesInput ?: return
        input.clearFocus()
        InputMethodUtils.hideSoftInput(input)
    }
}
