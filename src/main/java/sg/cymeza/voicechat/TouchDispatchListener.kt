package sg.cymeza.voicechat

import android.view.MotionEvent
import android.view.View

/** A live-room touch listener that the touch dispatcher feeds while canDispatch() holds. */
interface TouchDispatchListener : View.OnTouchListener {
    fun dispatchTo(l: TouchDispatchListener?, ev: MotionEvent?) {
        if (l != null && ev != null) {
            MotionEventDispatcher.dispatch(l, ev)
        }
    }

    fun canDispatch(): Boolean = true

    fun dispatchTouch(listener: TouchDispatchListener?, event: MotionEvent?) = dispatchTo(listener, event)

    fun onTouchEvent(view: View, ev: MotionEvent): Boolean = false

    override fun onTouch(v: View, event: MotionEvent): Boolean = onTouchEvent(v, event)
}
