/*
 * Forwards touches on a timeline: each press-down clicks the fragment's touchDownView if there is
 * one, and every event then goes to the fragment's gesture detector when it exists.
 */
package sg.cymeza.voicechat

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import sg.dalvadex.live.imchat.chat.view.TimelineFragment
import sg.dalvadex.live.imchat.timeline.TimeLineBaseFragment

class TimelineTouchListener(fragment: TimelineFragment) :
    Function2<View, MotionEvent, Unit> {

    val fragment: TimeLineBaseFragment = fragment

    override fun invoke(v: View, event: MotionEvent) {
        fragment.run {
            if (event.action == MotionEvent.ACTION_DOWN) {
                touchDownView?.performClick()
            }
            val detector: GestureDetector? = gestureDetector
            detector?.onTouchEvent(event)
        }
    }

}
