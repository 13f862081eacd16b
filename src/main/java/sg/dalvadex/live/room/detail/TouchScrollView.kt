/*
 * A NestedScrollView that reports a pull-down gesture. It records the touch-down Y only for a
 * press that starts while scrolled to the top, and calls pullDownCallback on release.
 */
package sg.dalvadex.live.room.detail

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import sg.cymeza.voicechat.DisplayUtils

class TouchScrollView : NestedScrollView {
    var touchDownY: Float? = null
    var pullDownCallback: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Recording only at scrollY 0 means a release after scrolling up from inside the list
        // never fires the callback.
        if (touchDownY == null && ev != null && ev.action == MotionEvent.ACTION_DOWN && scrollY == 0) {
            touchDownY = ev.y
        }
        val handled = super.dispatchTouchEvent(ev)
        // The reset happens after super dispatch, so onTouchEvent still reads touchDownY on
        // ACTION_UP. For example, down at 100 and up at 110 fires when dp2px(2f) is below 10.
        if (ev != null && (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL)) {
            touchDownY = null
        }
        return handled
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        when (action) {
            MotionEvent.ACTION_UP -> {
                // A release more than 2 units below a touch that began at the top counts as a pull down
                touchDownY?.let {
                    val distance = ev.y - it
                    if (distance > DisplayUtils.dp2px(2f)) {
                        pullDownCallback?.invoke()
                    }
                }
                touchDownY = null
            }
            else -> {}
        }
        return super.onTouchEvent(ev)
    }
}
