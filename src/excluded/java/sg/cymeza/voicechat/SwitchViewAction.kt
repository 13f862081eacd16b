package sg.cymeza.voicechat

import android.view.View
import android.widget.TextView

class SwitchViewAction(
    private val model: SwitchModel,
    private val textView: TextView,
    private val view: View
) : () -> Unit {

    /**
     * Shows textView in place of view. forceLayout comes before requestLayout so the proxy is
     * measured again.
     */
    override fun invoke() {
        model.viewProxy.state = 4
        textView.visibility = View.VISIBLE
        view.visibility = View.GONE
        model.viewProxy.forceLayout()
        model.viewProxy.requestLayout()
    }
}
