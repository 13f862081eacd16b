package sg.cymeza.voicechat

import android.view.View

/**
 * Tap on the report description input: the input takes the focus and the soft keyboard opens.
 */
class ReportClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        v.requestFocus()
        InputMethodUtils.showSoftInput(v.context, v)
    }
}
