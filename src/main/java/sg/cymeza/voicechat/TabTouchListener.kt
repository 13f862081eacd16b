package sg.cymeza.voicechat

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import sg.dalvadex.live.gift.GiftTab

/** Records a touched gift panel tab as the gift stats' tab; the touch itself goes on to the tab. */
class TabTouchListener(private val giftTab: GiftTab) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            GiftTabStatReporter.giftTabName = giftTab.tabName ?: ""
        }
        return false
    }
}
