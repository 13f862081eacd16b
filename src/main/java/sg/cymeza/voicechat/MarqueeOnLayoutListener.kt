/*
 * One-shot layout listener: on the first layout change of its view, it posts a MarqueeRunnable for
 * the item view and then detaches itself.
 */
package sg.cymeza.voicechat

import android.view.View

class MarqueeOnLayoutListener(private val host: GiftPanelMultiMicItemView) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        view.post(MarqueeRunnable(view , host))
        view.removeOnLayoutChangeListener(this)
    }
}
