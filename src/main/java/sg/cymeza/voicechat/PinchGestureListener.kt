package sg.cymeza.voicechat

import android.view.GestureDetector
import android.view.MotionEvent

/** Starts a double-tap scale on the owning detector, anchored where the second tap went down. */
class PinchGestureListener(private val owner: PinchZoomDetector) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent): Boolean {
        owner.downX = e.x
        owner.downY = e.y
        owner.state = 1
        return true
    }
}
