package sg.cymeza.voicechat

import android.view.View
import sg.dalvadex.live.imchat.report.IMReportEditFragment

/**
 * Focus of the report description input: the soft keyboard follows it, opening when the input
 * gains focus and closing when it loses it.
 */
class ReportFocusListener(private val fragment: IMReportEditFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            InputMethodUtils.showSoftInput(fragment.context, v)
        } else {
            InputMethodUtils.hideSoftInput(v)
        }
    }
}
