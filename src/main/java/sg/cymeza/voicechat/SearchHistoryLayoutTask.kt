/*
 * When showDown is set, reveals the down view and positions it beside the search history text; in
 * every case the down view then gets a debounced SwitchViewAction click listener.
 */
package sg.cymeza.voicechat

import android.view.View
import android.widget.TextView

class SearchHistoryLayoutTask(
    val view: View,
    val showDown: Boolean,
    val callback: SearchHistoryBinding
) : Runnable {
    override fun run() {
        val textView = view.findViewById<TextView>(R.id.tv_search_history)
        val downView = view.findViewById<View>(R.id.iv_search_history_down)
        if (showDown) {
            downView.visibility = View.VISIBLE
            downView.forceLayout()
            // It spans from 10dp to 38dp right of the text's right edge, so it is 28dp wide, and
            // it is level with the text's top and bottom.
            val left = textView.right + DimenUtils.dpToPx(10)
            val top = textView.top
            val right = textView.right + DimenUtils.dpToPx(38)
            val bottom = textView.bottom
            downView.layout(left, top, right, bottom)
            downView.requestLayout()
        }
        downView.setDebouncedClickListener(SwitchViewAction(callback, textView, downView))
    }
}
