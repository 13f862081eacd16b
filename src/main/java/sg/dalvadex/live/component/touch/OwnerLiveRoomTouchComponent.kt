/*
 * Adds the owner-side tap listener to the shared live-room touch listeners. ACTION_DOWN records
 * the raw start point; on ACTION_UP, a small enough move counts as a tap. With the keyboard
 * hidden, a tap toggles the room view's floating view; with it open, the tap calls onUpdateUi on
 * the host activity. onTouchFinished runs after every event, not only at the end of a gesture.
 */
package sg.dalvadex.live.component.touch

import android.view.MotionEvent
import android.view.View
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ListenerRegistry3
import sg.cymeza.voicechat.MotionEventDispatcher
import sg.cymeza.voicechat.TouchDispatchListener
import sg.cymeza.voicechat.ViewUtils
import sg.cymeza.voicechat.isPointInside

class OwnerLiveRoomTouchComponent(help: ComponentHelp<*>) : LiveRoomTouchComponent(help) {

    private val touchListener = object : TouchDispatchListener {
        override fun dispatchTo(l: TouchDispatchListener?, ev: MotionEvent?) {
            if (l != null && ev != null) MotionEventDispatcher.dispatch(l, ev)
        }

        override fun onTouch(v: View, ev: MotionEvent): Boolean {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.rawX
                    downY = ev.rawY
                }
                MotionEvent.ACTION_UP -> {
                    // The squared distance is compared with 25: a move of 3 by 4 pixels gives 25,
                    // which is not below the limit, while 3 by 3 gives 18 and counts as a tap.
                    val distance = Math.pow((ev.rawX - downX).toDouble(), 2.0) + Math.pow((ev.rawY - downY).toDouble(), 2.0)
                    //小于5说明是同一个点击事件
                    if (distance < 25) {
                        if (stateHolder.value?.keyboardHidden == true) {
                            // React to the click only when it lands inside the room view's container.
                            if (getRoomView()?.container.isPointInside(ev.rawX, ev.rawY)) {
                                if (getRoomView()?.isPanelShown() == true && getRoomView()?.floatingView != null) {
                                    getRoomView()?.floatingView?.also { view ->
                                        view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                                    }
                                }
                            }
                        } else {
                            // 鍵盤被打開時，點擊就是收鍵盤。
                            stateHolder.value?.onUpdateUi()
                        }
                    }
                }
            }
            // Runs for down, move and every other action, after the when block.
            getRoomView()?.onTouchFinished()
            return false
        }

        override fun canDispatch(): Boolean {
            return false
        }
    }

    override fun registerTouchListeners(dispatcher: ListenerRegistry3) {
        super.registerTouchListeners(dispatcher)
        // Added after the base class listeners.
        dispatcher.addListener(touchListener)
    }
}
