/*
 * When run, turns on marquee ellipsizing for the given item's previewView.
 */
package sg.cymeza.voicechat

import android.text.TextUtils
import android.view.View

class MarqueeRunnable(
    view: View,
    private val host: GiftPanelMultiMicItemView,
) : Runnable {
    override fun run() {
        host.binding.previewView.ellipsize = TextUtils.TruncateAt.MARQUEE
    }
}
