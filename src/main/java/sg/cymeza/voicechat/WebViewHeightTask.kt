package sg.cymeza.voicechat

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

/** Sets a web page layout's height to a percentage of its measured width, while its web view is alive. */
class WebViewHeightTask(
    private val webDelegate: WebDelegate,
    private val layout: ConstraintLayout,
    private val percent: Int,
) : Runnable {
    override fun run() {
        val bridge = webDelegate.webView
        if (bridge != null && bridge.destroyed == false) {
            val adjustedWidth = (layout.measuredWidth * percent / 100f).toInt()
            if (adjustedWidth > 0) {
                val lp = layout.layoutParams as ViewGroup.LayoutParams
                lp.height = adjustedWidth
                layout.layoutParams = lp
            }
        }
    }
}
