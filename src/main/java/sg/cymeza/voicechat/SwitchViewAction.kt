package sg.cymeza.voicechat

import android.view.View
import android.widget.TextView

class SwitchViewAction(
    private val model: SearchHistoryBinding,
    private val textView: TextView,
    private val view: View
) : () -> Unit {

    /**
     * Shows textView in place of view and lets the history show up to four rows. forceLayout
     * comes before requestLayout so the history layout is measured again.
     */
    override fun invoke() {
        model.searchHistoryView.maxLines = 4
        textView.visibility = View.VISIBLE
        view.visibility = View.GONE
        model.searchHistoryView.forceLayout()
        model.searchHistoryView.requestLayout()
    }
}
