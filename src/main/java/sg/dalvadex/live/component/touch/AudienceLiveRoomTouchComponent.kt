/*
 * Adds audience-side tap handling to the shared live-room touch listeners. The listener records
 * where a gesture starts and, on up or cancel, checks whether it was a tap; a tap counts only
 * while the looked-up RoomController reports no connection. A tap then toggles the room view's
 * floating view, or, with the keyboard open, calls onUpdateUi on the host activity. The component
 * also registers RoomController by class and supplies a TouchListener for the view.
 */
package sg.dalvadex.live.component.touch

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import sg.cymeza.voicechat.ComponentHelp
import sg.cymeza.voicechat.ListenerRegistry3
import sg.cymeza.voicechat.MotionEventDispatcher
import sg.cymeza.voicechat.RoomController
import sg.cymeza.voicechat.ServiceRegistry
import sg.cymeza.voicechat.TouchDispatchListener
import sg.cymeza.voicechat.TouchListener
import sg.cymeza.voicechat.ViewUtils
import sg.cymeza.voicechat.isPointInside

class AudienceLiveRoomTouchComponent(help: ComponentHelp<*>) : LiveRoomTouchComponent(help) {
    /**
     * Looked up from the component's ServiceRegistry on the first up or cancel event, and looked
     * up again on each later one while it stays null.
     */
    internal var micConnect: RoomController? = null

    private val touchListener = object : TouchDispatchListener {
        override fun dispatchTo(l: TouchDispatchListener?, ev: MotionEvent?) {
            if (l != null && ev != null) MotionEventDispatcher.dispatch(l, ev)
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (micConnect == null) {
                        micConnect = (component as ServiceRegistry).get(RoomController::class.java)
                    }
                    micConnect?.let {
                        if (!it.isConnected) {
                            // Squared distance is compared with the squared touch slop, so no
                            // square root is needed; with a slop of 8 the limit is 64, and a move
                            // of 3 by 4 pixels gives 25, which counts as a tap.
                            val distance = Math.pow((event.rawX - downX).toDouble(), 2.0) + Math.pow((event.rawY - downY).toDouble(), 2.0)
                            if (distance < Math.pow(ViewConfiguration.get(view.context).scaledTouchSlop.toDouble(), 2.0)) {
                                if (stateHolder.value?.keyboardHidden == true) {
                                    // React to the click only when it lands inside the room view's container.
                                    if (getRoomView()?.container.isPointInside(event.rawX, event.rawY)) {
                                        // The floating view switches between VISIBLE and GONE only
                                        // while the panel is shown.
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
                    // Runs on every up or cancel event, whether or not it was a tap.
                    getRoomView()?.onTouchFinished()
                }
            }
            return false
        }

        override fun canDispatch(): Boolean {
            // The base class listeners return true here.
            return false
        }
    }

    override fun registerTouchListeners(dispatcher: ListenerRegistry3) {
        // The base listeners are added first, so this listener comes after them.
        super.registerTouchListeners(dispatcher)
        dispatcher.addListener(touchListener)
        // 額外增加對 MicConnect 的依賴。
        dispatcher.addComponentListener(RoomController::class.java)
    }

    override fun createTouchListener(consumeTouch: Boolean): View.OnTouchListener {
        return TouchListener(this, consumeTouch)
    }

    override fun canHandleTouch(): Boolean {
        return super.canHandleTouch()
    }

}
