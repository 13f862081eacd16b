package sg.cymeza.voicechat

import android.view.MotionEvent
import android.view.View
import sg.dalvadex.live.component.touch.LiveRoomTouchComponent

/**
 * The live room pager's touch listener. It records where a touch went down and, while the
 * component accepts touches, hands the event to the component's own touch listener.
 */
class LiveRoomTouchListener(private val component: LiveRoomTouchComponent) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            component.downX = event.rawX
            component.downY = event.rawY
        }
        if (!component.canHandleTouch()) {
            return false
        }
        return component.createTouchListener(false)?.onTouch(v, event) ?: false
    }
}
